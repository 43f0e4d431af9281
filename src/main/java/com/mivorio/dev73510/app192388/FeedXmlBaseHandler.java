package com.mivorio.dev73510.app192388;

final class FeedXmlBaseHandler extends com.a.a.a.a {

	final FeedParser parser;

	FeedXmlBaseHandler(FeedParser xmlparser, com.a.a.a.c tag,
			String path, String... attributeNames) {
		super(tag, path, attributeNames);
		parser = xmlparser;
	}

	@Override
	public final void a(int index, String value, Object target) {
		FeedInfo info = (FeedInfo) target;
		// Only attribute index 0 is used; a null value is never stored as feed_xmlbase.
		switch (index) {
		case 0:
			if (value != null)
				info.setField("feed_xmlbase", value);
			break;
		}
	}
}
