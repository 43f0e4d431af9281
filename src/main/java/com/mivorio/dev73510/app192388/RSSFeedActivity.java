/*
 * Lists the entries of one channel, stored in the provider, and refreshes them from the feed on
 * opening and on each pull. onCreate finds or adds the channel row for the feed URL, then binds a
 * cursor over that channel's entries to the list. Each refresh parses the feed on a background
 * thread, and the list cursor is refreshed by the provider's change notification as entries are
 * stored; onRefreshComplete then ends the pull on the UI thread. A click opens RSSContentActivity
 * on the clicked entry.
 */
package com.mivorio.dev73510.app192388;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The entry list of the feed named by the feed_url setting, refreshed when it opens and on each
 * pull.
 */
public final class RSSFeedActivity extends Activity implements RefreshListener, AdapterView.OnItemClickListener {

	private PullToRefreshListView pullList;
	private RssEntryAdapter adapter;
	private String feedUrl;
	private boolean showThumbnails;
	private long channelId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_feed);
		feedUrl = getString(R.string.feed_url);
		showThumbnails = getResources().getBoolean(R.bool.show_thumbnails);
		// Must come before the query below, whose URI carries the channel id.
		channelId = findOrAddChannel(feedUrl);

		pullList = (PullToRefreshListView) findViewById(R.id.entry_list);
		ListView list = pullList.getRefreshableView();
		list.setEmptyView(findViewById(android.R.id.empty));
		Cursor cursor = getContentResolver().query(
				ContentUris.withAppendedId(EntryColumns.entriesListUri, channelId), null, null, null, null);
		if (showThumbnails) {
			adapter = new RssEntryAdapter(this, cursor, list, false, (byte) 0);
		} else {
			adapter = new RssEntryAdapter(this, cursor, list, false);
		}
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		pullList.setRefreshListener(this);
		// Refreshes once on opening, with no pull in progress; onRefreshComplete then does nothing
		// because of its state check.
		onRefreshRequested();
	}

	/**
	 * Returns the id of the channel row whose link equals link, inserting one on first use; the
	 * new id is read from the URI that insert returns.
	 */
	private long findOrAddChannel(String link) {
		Cursor cursor = getContentResolver().query(ChannelColumns.channelsUri,
				new String[] { ChannelColumns._ID }, "link=?", new String[] { link }, null);
		try {
			if (cursor.moveToFirst()) {
				return cursor.getLong(0);
			}
		} finally {
			cursor.close();
		}
		ContentValues values = new ContentValues();
		values.put("link", link);
		return ContentUris.parseId(getContentResolver().insert(ChannelColumns.channelsUri, values));
	}

	/**
	 * Downloads and stores the feed in the background, then completes the pull.
	 */
	@Override
	public void onRefreshRequested() {
		// Network and database work run off the UI thread, and onPostExecute runs back on it, as
		// onRefreshComplete needs.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// A new FeedParser for each refresh, so no entry state carries over; a failed
				// parse is not reported and only ends the pull.
				new FeedParser(getContentResolver(), channelId, showThumbnails).parse(feedUrl);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				pullList.onRefreshComplete();
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// id is the entry row's _id, given by the adapter for the clicked row.
		startActivity(new Intent(this, RSSContentActivity.class)
				.setData(ContentUris.withAppendedId(EntryColumns.entriesUri, id)));
	}

	@Override
	protected void onDestroy() {
		// Detaches the cursor from the adapter before the activity goes.
		adapter.changeCursor(null);
		super.onDestroy();
	}
}
