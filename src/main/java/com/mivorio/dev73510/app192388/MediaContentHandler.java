package com.mivorio.dev73510.app192388;

final class MediaContentHandler extends com.a.a.a.a {

	final FeedRules rules;

	MediaContentHandler(FeedRules feedRules, com.a.a.a.c tag, String path,
			String[] attributeNames) {
		super(tag, path, attributeNames);
		rules = feedRules;
	}

	/**
	 * Stores the url attribute as the entry's media link and thumbnail.
	 */
	@Override
	public final void a(int index, String value, Object target) {
		if (index == 0 && value != null)
			((FeedInfo) target).setField("thumb", value);
	}
}
