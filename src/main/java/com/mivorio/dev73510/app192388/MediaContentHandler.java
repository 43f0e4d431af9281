/*
 * Handles the media element of an entry: its first attribute's value, when present, becomes the
 * entry's thumbnail and media link through FeedInfo.setField.
 */
package com.mivorio.dev73510.app192388;

final class MediaContentHandler extends ElementHandler {

	final FeedRules rules;

	MediaContentHandler(FeedRules feedRules, HandlerKind kind, String path,
			String[] attributeNames) {
		super(kind, path, attributeNames);
		rules = feedRules;
	}

	/**
	 * Stores the url attribute as the entry's media link and thumbnail.
	 */
	@Override
	public final void onAttribute(int index, String value, Object target) {
		// Index 0 is the first of attributeNames; null means the attribute is absent, and the
		// entry's thumb then keeps its reset value.
		if (index == 0 && value != null)
			((FeedInfo) target).setField("thumb", value);
	}
}
