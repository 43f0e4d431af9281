package com.mivorio.dev73510.app192388;

final class LinkHandler extends com.a.a.a.a {

	final FeedParser parser;
	private String rel;
	private String type;
	private String href;

	LinkHandler(FeedParser xmlparser, com.a.a.a.c tag,
			String path, String... attributeNames) {
		super(tag, path, attributeNames);
		type = "";
		rel = "";
		href = "";
		parser = xmlparser;
	}

	@Override
	public final void a(int index, String value, Object target) {
		FeedInfo info = (FeedInfo) target;
		switch (index) {
		// Relies on rel and type arriving before href at indexes 0, 1 and 2; values carry over
		// between calls.
		case 0:
			rel = value;
			break;
		case 1:
			type = value;
			break;
		case 2:
			href = value;
			// Only HTML links that point to the entry itself are kept
			if ((type == null || type.equals("text/html"))
				&& (rel == null || rel.equals("self") || rel.equals("alternate")))
				info.setField("link", value);
			break;
		}
	}

}
