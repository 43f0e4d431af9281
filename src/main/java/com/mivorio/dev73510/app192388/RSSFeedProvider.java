/*
 * Serves channels and entries from the tables of RssDatabaseHelper through four URI forms. Queries
 * pick a table and filter by URI, inserts add channels as given and add entries only when their
 * channel and link aren't stored yet, then give each new entry an image path in _data. Entry list
 * cursors watch their URI, and an entry insert notifies the list URI of its channel, so a list
 * open during a refresh reloads. Update and delete change nothing.
 */
package com.mivorio.dev73510.app192388;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Channels and entries over RssDatabaseHelper: channels, entries (insert), entries/# (an entry and
 * its image file, named in _data), entrieslist/# (a channel's entries, newest first).
 */
public final class RSSFeedProvider extends ContentProvider {

	private static final String AUTHORITY = "com.mivorio.dev73510.app192388.provider.RSSFeed";
	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY_ID = 3;
	private static final int ENTRIES_LIST = 4;
	/**
	 * NO_MATCH for any other URI makes the switches below throw IllegalArgumentException.
	 */
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		matcher.addURI(AUTHORITY, "channels", CHANNELS);
		matcher.addURI(AUTHORITY, "entries", ENTRIES);
		matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
		matcher.addURI(AUTHORITY, "entrieslist/#", ENTRIES_LIST);
	}

	private RssDatabaseHelper helper;

	@Override
	public boolean onCreate() {
		helper = new RssDatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = helper.getReadableDatabase();
		// The last segment is the id for entries/# and entrieslist/#; the channels case doesn't
		// use it.
		String[] id = { uri.getLastPathSegment() };
		Cursor cursor;
		switch (matcher.match(uri)) {
		case CHANNELS:
			// Only channels take the caller's selection and sort order; the entry cases set their
			// own.
			cursor = db.query("rssfeed_channel", projection, selection, selectionArgs, null, null, sortOrder);
			break;
		case ENTRY_ID:
			cursor = db.query("rssfeed_entry", projection, "_id=?", id, null, null, null);
			break;
		case ENTRIES_LIST:
			// pubdate is stored as UTC text in one fixed form, so sorting the text gives newest
			// first.
			cursor = db.query("rssfeed_entry", projection, "channel_id=?", id, null, null, "pubdate DESC");
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Matches the URI that insert notifies for entries, so an entry list cursor learns of new
		// entries of its channel.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	/**
	 * An entry whose channel and link are stored already is not stored again: its URI is returned.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = helper.getWritableDatabase();
		switch (matcher.match(uri)) {
		case CHANNELS:
			return ContentUris.withAppendedId(ChannelColumns.channelsUri, db.insert("rssfeed_channel", null, values));
		case ENTRIES:
			String channel = values.getAsString("channel_id");
			String link = values.getAsString("link");
			// Entries without a link are never matched, so each insert of one adds a new row.
			if (link != null && !link.equals("")) {
				Cursor stored = db.query("rssfeed_entry", new String[] { EntryColumns._ID },
						"channel_id=? AND link=?", new String[] { channel, link }, null, null, null);
				try {
					if (stored.moveToFirst()) {
						return ContentUris.withAppendedId(EntryColumns.entriesUri, stored.getLong(0));
					}
				} finally {
					stored.close();
				}
			}
			long id = db.insert("rssfeed_entry", null, values);
			File dir = RssDatabaseHelper.cacheDir();
			dir.mkdirs();
			ContentValues data = new ContentValues();
			// openFileHelper opens the file named in the _data column of the row the URI selects,
			// so entries/# opens the entry's image.
			data.put("_data", new File(dir, id + ".jpg").getPath());
			db.update("rssfeed_entry", data, "_id=?", new String[] { String.valueOf(id) });
			// The channel id comes from the values, so the list of that channel only is notified.
			getContext().getContentResolver().notifyChange(
					Uri.withAppendedPath(EntryColumns.entriesListUri, channel), null);
			return ContentUris.withAppendedId(EntryColumns.entriesUri, id);
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return openFileHelper(uri, mode);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Changes nothing and reports zero rows.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Changes nothing and reports zero rows.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
