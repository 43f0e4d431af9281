/*
 * Stores an element's text, with leading whitespace removed and trailing whitespace kept, in the
 * FeedInfo field this handler was built with.
 */
package com.mivorio.dev73510.app192388;

final class TextElementHandler extends ElementHandler {

	final String fieldName;

	TextElementHandler(HandlerKind kind, String path, String[] attributeNames,
			String name) {
		super(kind, path, attributeNames);
		fieldName = name;
	}

	@Override
	public final void onText(String text, Object target) {
		((FeedInfo) target).setField(fieldName, text.replaceAll("^\\s+", ""));
	}
}
