package com.mivorio.dev73510.app192388;

final class TextElementHandler extends com.a.a.a.a {

	final String fieldName;

	TextElementHandler(com.a.a.a.c tag, String path, String[] attributeNames,
			String name) {
		super(tag, path, attributeNames);
		fieldName = name;
	}

	/**
	 * Leading whitespace is stripped before the text is stored under fieldName.
	 */
	@Override
	public final void a(String text, Object target) {
		((FeedInfo) target).setField(fieldName, text.replaceAll("^\\s+", ""));
	}
}
