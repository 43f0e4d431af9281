/*
 * Attribute handler that copies the value at index 0, when it is not null, into the feed_xmlbase
 * field of the FeedInfo target; values at other indexes are ignored.
 */
package com.mivorio.dev73510.app192388;

final class FeedXmlBaseHandler extends ElementHandler {

	final FeedParser parser;

	FeedXmlBaseHandler(FeedParser xmlparser, HandlerKind kind,
			String path, String... attributeNames) {
		super(kind, path, attributeNames);
		parser = xmlparser;
	}

	@Override
	public final void onAttribute(int index, String value, Object target) {
		FeedInfo info = (FeedInfo) target;
		switch (index) {
		case 0:
			if (value != null)
				info.setField("feed_xmlbase", value);
			break;
		}
	}
}
