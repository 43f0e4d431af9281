/*
 * Reads a feed with a namespace-aware SAX parser and routes each element to the handlers whose
 * path matches. startElement pushes the element's path and a fresh text buffer, then calls TAG
 * handlers with start true and ATTRIBUTE handlers with each named attribute. characters fills the
 * top buffer, and endElement pops both and calls TAG handlers with start false and CHARACTER
 * handlers with the text. All handlers share one FeedInfo, so handler order in the list fixes the
 * order of their effects at one element.
 */
package com.mivorio.dev73510.app192388;

import android.content.ContentResolver;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Downloads an RSS 2.0 or Atom feed and stores its items in a channel, through the element
 * handlers built from FeedItemRules and AtomItemRules.
 */
public final class FeedParser extends DefaultHandler {

	/**
	 * The xml:base attribute in the "[namespace URI]local name" form that attribute() splits.
	 */
	private static final String XML_BASE = "[http://www.w3.org/XML/1998/namespace]base";

	/**
	 * Checked in insertion order for each element, so handlers at one path run in the order added.
	 */
	private final ArrayList handlers = new ArrayList();
	private final FeedInfo info;
	/**
	 * Stack of the open elements' paths, pushed in startElement and popped in endElement; paths
	 * and texts always have the same size.
	 */
	private final ArrayList<String> paths = new ArrayList<String>();
	private final ArrayList<StringBuilder> texts = new ArrayList<StringBuilder>();
	/**
	 * The root element's namespace; names in it appear bare in paths, names in any other namespace
	 * carry a bracketed URI.
	 */
	private String feedNamespace;

	public FeedParser(ContentResolver resolver, long channelId, boolean includeMedia) {
		info = new FeedInfo(resolver, channelId);
		FeedHandlerBuilder builder = new FeedHandlerBuilder();
		builder.buildHandlers(handlers, new FeedItemRules(includeMedia), false, false);
		builder.buildHandlers(handlers, new AtomItemRules(), false, false);
		// After the entry's ItemElementHandler, so that its reset comes first.
		handlers.add(new LinkHandler(this, HandlerKind.ATTRIBUTE, "/feed/entry/link", "rel", "type", "href"));
		// Both base handlers must come before the link's end and fill the entry and the feed base
		// that FeedInfo.setField uses to resolve the link.
		handlers.add(new XmlBaseHandler(this, HandlerKind.ATTRIBUTE, "/feed/entry", XML_BASE));
		handlers.add(new FeedXmlBaseHandler(this, HandlerKind.ATTRIBUTE, "/feed", XML_BASE));
	}

	/**
	 * Returns false when the download or the parse fails; items stored before the failure stay.
	 */
	public boolean parse(String url) {
		InputStream in = null;
		try {
			in = new URL(url).openStream();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// Needed so that uri and localName are filled; without namespaces, paths and attribute
			// lookups would not match.
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(in, this);
			// Items are stored by the handlers while the parse runs, so nothing is left to do
			// here.
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// A failure to close is ignored so that it can't change the result.
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Only the first element, the root, sets the feed namespace.
		if (feedNamespace == null) {
			feedNamespace = uri;
		}
		String parent = paths.isEmpty() ? "" : paths.get(paths.size() - 1);
		// For example an Atom root gives /feed and its entry /feed/entry, while an element of
		// another namespace under an RSS item gives /rss/channel/item/[URI]content.
		String path = parent + "/" + (uri.equals(feedNamespace) ? localName : "[" + uri + "]" + localName);
		paths.add(path);
		// One buffer per open element, and characters writes only to the top one, so an element's
		// text holds its own characters and not those of its children.
		texts.add(new StringBuilder());
		for (Object o : handlers) {
			ElementHandler handler = (ElementHandler) o;
			if (!handler.path.equals(path)) {
				continue;
			}
			if (handler.kind == HandlerKind.TAG) {
				handler.onTag(true, info);
			} else if (handler.kind == HandlerKind.ATTRIBUTE) {
				for (int i = 0; i < handler.attributeNames.length; i++) {
					handler.onAttribute(i, attribute(attributes, handler.attributeNames[i]), info);
				}
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// Guards against text that arrives when no element is open.
		if (!texts.isEmpty()) {
			texts.get(texts.size() - 1).append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		// SAX ends elements in reverse order of their starts, so the top of each stack is the
		// element that ends.
		String path = paths.remove(paths.size() - 1);
		String text = texts.remove(texts.size() - 1).toString();
		for (Object o : handlers) {
			ElementHandler handler = (ElementHandler) o;
			if (!handler.path.equals(path)) {
				continue;
			}
			if (handler.kind == HandlerKind.TAG) {
				handler.onTag(false, info);
			} else if (handler.kind == HandlerKind.CHARACTER) {
				// The text is passed as read, untrimmed; an element with children gets only the
				// text between them.
				handler.onText(text, info);
			}
		}
	}

	/**
	 * name is a local name, or "[namespace URI]local name".
	 */
	private static String attribute(Attributes attributes, String name) {
		// "[ns]base" splits into namespace ns and local name base.
		if (name.startsWith("[")) {
			int end = name.indexOf(']');
			return attributes.getValue(name.substring(1, end), name.substring(end + 1));
		}
		// Unprefixed attributes have no namespace in a namespace-aware parse, hence the empty URI.
		return attributes.getValue("", name);
	}
}
