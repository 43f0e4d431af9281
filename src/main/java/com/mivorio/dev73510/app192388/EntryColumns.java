/*
 * Holds content URIs for feed entries on the same provider authority: one for the entries table
 * and one for the entry list.
 */
package com.mivorio.dev73510.app192388;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntryColumns implements BaseColumns {

	/**
	 * The content:// style URI for this table
	 */
	public static final Uri entriesUri = Uri.parse("content://com.mivorio.dev73510.app192388.provider.RSSFeed/entries");
	public static final Uri entriesListUri = Uri.parse("content://com.mivorio.dev73510.app192388.provider.RSSFeed/entrieslist");

}
