/*
 * Collects one feed entry while SAX events go through the element handlers. reset starts each
 * item, setField fills one named field as each element or attribute is read, and
 * ItemElementHandler stores the result through contentResolver under channelId. The feed's
 * xml:base is kept across items, while the entry's own base is cleared by reset.
 */
package com.mivorio.dev73510.app192388;

import android.content.ContentResolver;

import java.net.URL;
import java.util.Date;

/**
 * The entry being parsed, filled by the element handlers and stored by ItemElementHandler.
 */
final class FeedInfo {

	/**
	 * Used by ItemElementHandler to store the entry; set once per parse.
	 */
	final ContentResolver contentResolver;
	final long channelId;

	/** Set once an item has started. */
	boolean isItem = false;
	String title;
	String link;
	String description;
	String content;
	String encodedContent;
	/** Stored in DateParser.format's form, which sorts as text in time order. */
	String pubDate;
	/**
	 * Now, taken when the item starts, so an entry without a readable date still sorts as it
	 * arrives.
	 */
	String defaultPubDate;
	String updated;
	String thumb;
	String mediaLink;
	/**
	 * The entry's xml:base; empty means the entry has none.
	 */
	String xmlBase = "";
	/**
	 * The feed element's xml:base, set once per feed and never cleared by reset.
	 */
	String feedXmlBase = "";

	FeedInfo(ContentResolver resolver, long channel) {
		contentResolver = resolver;
		channelId = channel;
	}

	/**
	 * Clears the entry's fields for a new item; the feed's xml:base stays.
	 */
	void reset() {
		isItem = true;
		title = link = description = content = encodedContent = "";
		updated = thumb = mediaLink = xmlBase = "";
		// Both date fields start as now; a readable published date then replaces pubDate.
		defaultPubDate = DateParser.format(new Date());
		pubDate = defaultPubDate;
	}

	void setField(String name, String value) {
		if (name.equals("title")) {
			title = value;
		} else if (name.equals("link")) {
			// The entry's base is resolved against the feed's first, so a relative entry base such
			// as sub/ applies below the feed's base; the link is then resolved against the result.
			link = resolve(resolve(feedXmlBase, xmlBase), value);
		} else if (name.equals("description")) {
			description = value;
		} else if (name.equals("content")) {
			content = value;
		} else if (name.equals("encoded")) {
			encodedContent = value;
		} else if (name.equals("pubdate")) {
			// An unreadable date keeps the current value, the time taken by reset.
			pubDate = normalize(value, pubDate);
		} else if (name.equals("updated")) {
			updated = normalize(value, updated);
		} else if (name.equals("thumb")) {
			// The same URL serves as both the thumbnail and the media link.
			thumb = value;
			mediaLink = value;
		} else if (name.equals("xmlbase")) {
			xmlBase = value;
		} else if (name.equals("feed_xmlbase")) {
			feedXmlBase = value;
		}
	}

	/**
	 * A date that can't be read leaves the previous value.
	 */
	private static String normalize(String value, String previous) {
		Date date = DateParser.parse(value);
		return date == null ? previous : DateParser.format(date);
	}

	/**
	 * Resolves a relative reference against base; without a usable base it stays as it is.
	 */
	private static String resolve(String base, String reference) {
		// Without a feed base, the entry base is used alone, and without any base the reference is
		// kept as written.
		if (base.equals("")) {
			return reference;
		}
		try {
			// A malformed base, or a reference it can't join, throws and falls back to the
			// reference as written.
			return new URL(new URL(base), reference).toString();
		} catch (Exception e) {
			return reference;
		}
	}
}
