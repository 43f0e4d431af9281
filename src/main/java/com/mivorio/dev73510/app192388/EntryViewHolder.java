package com.mivorio.dev73510.app192388;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A Simple object to store the views of the list item, avoiding calling
 * findViewById() for each list view
 */
final class EntryViewHolder {
	TextView titleView = null;
	TextView descriptionView = null;
	TextView dateView = null;
	ImageView thumbnailView = null;
	/**
	 * The _id of the bound entry, used to restore the scroll position.
	 */
	int entryId = 0;
}
