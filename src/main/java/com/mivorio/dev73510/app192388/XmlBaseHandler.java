/*
 * Attribute handler that copies the value at index 0, when it is not null, into the xmlbase field
 * of the FeedInfo target; values at other indexes are ignored.
 */
package com.mivorio.dev73510.app192388;

final class XmlBaseHandler extends ElementHandler {

	final FeedParser parser;

	XmlBaseHandler(FeedParser xmlparser, HandlerKind kind,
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
				info.setField("xmlbase", value);
			break;
		}
	}

}
