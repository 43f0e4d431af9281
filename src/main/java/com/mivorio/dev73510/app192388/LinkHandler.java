/*
 * Reads link attributes by index: rel at 0, type at 1, href at 2. rel and type are kept in fields
 * until href arrives, so the check depends on that call order.
 */
package com.mivorio.dev73510.app192388;

final class LinkHandler extends ElementHandler {

	final FeedParser parser;
	private String rel;
	private String type;
	private String href;

	LinkHandler(FeedParser xmlparser, HandlerKind kind,
			String path, String... attributeNames) {
		super(kind, path, attributeNames);
		type = "";
		rel = "";
		href = "";
		parser = xmlparser;
	}

	@Override
	public final void onAttribute(int index, String value, Object target) {
		FeedInfo info = (FeedInfo) target;
		switch (index) {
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
