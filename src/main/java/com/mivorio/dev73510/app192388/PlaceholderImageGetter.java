package com.mivorio.dev73510.app192388;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * An Image Getter placeholder to ignore images inside HTML feed content
 */
final class PlaceholderImageGetter implements Html.ImageGetter {

	@Override
	public Drawable getDrawable(String source) {
		// Every image source gets one shared transparent drawable.
		return RssEntryAdapter.placeholderDrawable;
	}

}
