package com.mivorio.dev73510.app192388;

final class XmlBaseHandler extends com.a.a.a.a {

	final FeedParser parser;

	XmlBaseHandler(FeedParser xmlparser, com.a.a.a.c tag,
			String path, String... attributeNames) {
		super(tag, path, attributeNames);
		parser = xmlparser;
	}

	@Override
	public final void a(int index, String value, Object target) {
		FeedInfo info = (FeedInfo) target;
		// Only attribute index 0 is used, and a null value is not stored.
		switch (index) {
		case 0:
			if (value != null)
				info.setField("xmlbase", value);
			break;
		}
	}

}
