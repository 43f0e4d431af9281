/*
 * Binds entry rows from a cursor to list items. One constructor uses a plain row layout; the other
 * uses a media layout that also shows thumbnails. newView inflates the layout and stores its views
 * in an EntryViewHolder tag. bindView fills in title, summary and date, and in media mode a
 * thumbnail taken from a shared soft-reference cache or loaded by a ThumbnailLoadTask.
 * onContentChanged records the entry shown at the top before the cursor refreshes and scrolls back
 * to it afterwards.
 */
package com.mivorio.dev73510.app192388;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Cursor Adapter to display entry list feed data
 * */
public final class RssEntryAdapter extends CursorAdapter {

	/**
	 * A place holder for images inside HTML content
	 */
	static ColorDrawable placeholderDrawable = new ColorDrawable(0x00000000);
	/**
	 * A cache of bitmaps to prevent the loading it each time we need to draw
	 * the list item
	 */
	static final ConcurrentHashMap<String, SoftReference<Bitmap>> thumbnailCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);
	/**
	 * A Placeholder image getter to parse HTML content
	 */
	static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

	/**
	 * The parent context, required to access other resources
	 */
	Context context;

	// Indexes
	private int idColumn;
	private int titleColumn;
	private int summaryColumn;
	private int linkColumn;
	private int contentColumn;
	private int pubdateColumn;
	private int thumbColumn;

	// View resources
	private int layoutId;
	private int titleViewId;
	private int descriptionViewId;
	private int dateViewId;
	private int thumbnailViewId;
	/**
	 * Set only by the five-argument constructor. It decides whether newView looks up a thumbnail
	 * view and whether bindView loads images.
	 */
	private boolean showThumbnails = false;
	private final LayoutInflater inflater;
	private ListView listView;
	/**
	 * A header row shifts list positions one above cursor positions; onContentChanged corrects for
	 * this.
	 */
	private boolean hasHeader;

	/**
	 * Constructs an adapter for a list view, which shows a preview and does not
	 * display the thumbnail
	 * */
	public RssEntryAdapter(Context context, Cursor c, ListView listView,
			boolean hasHeader) {
		// The true flag makes CursorAdapter observe content changes and requery, which is what
		// calls onContentChanged.
		super(context, c, true);
		this.context = context;

		inflater = LayoutInflater.from(context);

		layoutId = R.layout.rss_entry_row;
		// Column indexes are resolved by name once, so a cursor missing any of these columns fails
		// here. Cursors swapped in later must keep the same column order.
		idColumn = c.getColumnIndexOrThrow(EntryColumns._ID);
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubdateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		this.listView = listView;
		this.hasHeader = hasHeader;
	}

	/**
	 * Constructs an adapter for a list view, which includes the thumbnail
	 * */
	public RssEntryAdapter(Context context, Cursor c, ListView listView,
			boolean hasHeader, byte dummy) {
		super(context, c, true);

		this.context = context;
		inflater = LayoutInflater.from(context);

		layoutId = R.layout.rss_media_entry_row;
		idColumn = c.getColumnIndexOrThrow(EntryColumns._ID);
		titleColumn = c.getColumnIndexOrThrow("title");
		summaryColumn = c.getColumnIndexOrThrow("summary");
		linkColumn = c.getColumnIndexOrThrow("link");
		contentColumn = c.getColumnIndexOrThrow("content");
		pubdateColumn = c.getColumnIndexOrThrow("pubdate");
		thumbColumn = c.getColumnIndexOrThrow("thumb");

		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbnailViewId = R.id.thumbnail;

		showThumbnails = true;

		this.listView = listView;
		this.hasHeader = hasHeader;
	}

	@Override
	public View newView(Context context, Cursor cur, ViewGroup parent) {

		View row = inflater.inflate(layoutId, parent, false);

		if (null != row) {
			EntryViewHolder holder = new EntryViewHolder();
			holder.titleView = (TextView) row.findViewById(titleViewId);
			holder.descriptionView = (TextView) row
					.findViewById(descriptionViewId);
			holder.dateView = (TextView) row.findViewById(dateViewId);
			if (showThumbnails) {
				holder.thumbnailView = (ImageView) row
						.findViewById(thumbnailViewId);
			} else {
				holder.thumbnailView = null;
			}
			row.setTag(holder);
		}

		return row;
	}

	@Override
	public void bindView(View row, Context context, Cursor cur) {

		if (null == row || null == cur) {
			return;
		}

		EntryViewHolder holder = (EntryViewHolder) row.getTag();

		if (null != holder) {

			// The entry id is kept in the holder so onContentChanged can tell which entry a
			// visible row shows.
			holder.entryId = cur.getInt(idColumn);

			// Load the thumbnail
			if (showThumbnails && holder.thumbnailView != null) {
				// Rows are recycled, so the tag is cleared first. A task started for an earlier
				// row then no longer matches the tag, and its late result is not applied to this
				// view.
				holder.thumbnailView.setTag(null);
				try {

					// The cache key is the entry's content URI, such as .../entries/42. The task
					// decodes from the same URI, so its results and these lookups share one key.
					Uri imageUri = ContentUris.withAppendedId(
							EntryColumns.entriesUri,
							cur.getInt(idColumn));
					if (null != imageUri) {
						String cacheKey = imageUri.toString();

						Bitmap bitmap = null;
						SoftReference<Bitmap> bitmapRef = thumbnailCache
								.get(cacheKey);
						if (null != bitmapRef) {
							bitmap = bitmapRef.get();
							// A cleared soft reference means the bitmap was garbage-collected, so
							// the stale entry is removed and the image is loaded again.
							if (null == bitmap) {
								thumbnailCache.remove(cacheKey);
							}
						}

						if (null != bitmap) {
							holder.thumbnailView.setImageBitmap(bitmap);
							holder.thumbnailView.setTag(null);
						} else {
							String thumbUrl = cur.getString(thumbColumn);
							if (null != thumbUrl && !thumbUrl.equals("")) {
								// The view is blanked while loading so the recycled row does not
								// show another entry's image. The tag marks this task as the only
								// one whose result may set the image.
								holder.thumbnailView.setImageBitmap(null);
								ThumbnailLoadTask task = new ThumbnailLoadTask(
										this, holder.thumbnailView);
								holder.thumbnailView.setTag(task);
								task.execute(new Uri[] { imageUri });
							} else {
								// No thumbnail URL was stored for this entry, so the default image
								// is shown.
								holder.thumbnailView
										.setImageResource(R.drawable.rss_feed_default);
							}
						}
					}
				} catch (Exception e) {
					// Ignore this exception
				}
			}

			if (holder.titleView != null) {
				String title = cur.getString(titleColumn);
				if (null != title) {
					holder.titleView
							.setText(Html.fromHtml(title, imageGetter, null));
				} else {
					holder.titleView.setText("");
				}
			}

			if (holder.descriptionView != null) {
				String description = cur.getString(summaryColumn);
				if (null != description) {
					// The summary is hidden when it is empty or equal to the title; otherwise
					// leading whitespace is stripped before it is shown.
					if (description.equals(cur.getString(titleColumn))
							|| description.equals("")) {
						holder.descriptionView.setVisibility(View.GONE);
					} else {
						holder.descriptionView.setText(description.replaceAll(
								"^\\s+", ""));
						if (holder.descriptionView.getVisibility() != View.VISIBLE) {
							holder.descriptionView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					holder.descriptionView.setVisibility(View.GONE);
				}
			}

			if (holder.dateView != null) {
				String pubdate = cur.getString(pubdateColumn);
				if (null != pubdate && !pubdate.equals("")) {
					Date date = DateParser.parse(pubdate);

					Date now = new Date();
					if (null != date) {
						// Relative text for recent entries, absolute date
						// otherwise
						String dateText = null;
						if (this.context != null) {
							// Dates less than 72 hours old get relative text: seconds under a
							// minute, minutes under an hour, hours under a day, and days plus time
							// after that. At 90 minutes old, delta is 5400000 ms, past the
							// one-hour limit, so hours = 1 by integer division.
							long delta = now.getTime() - date.getTime();
							if (delta >= 0L) {
								if (delta < 60000L) {
									long seconds = delta / 1000L;
									dateText = this.context.getResources()
											.getQuantityString(R.plurals.seconds_ago,
													(int) seconds, Long.valueOf(seconds));
								} else if (delta < 3600000L) {
									long minutes = delta / 60000L;
									dateText = this.context.getResources()
											.getQuantityString(R.plurals.minutes_ago,
													(int) minutes, Long.valueOf(minutes));
								} else if (delta < 86400000L) {
									long hours = delta / 3600000L;
									dateText = this.context.getResources()
											.getQuantityString(R.plurals.hours_ago,
													(int) hours, Long.valueOf(hours));
								} else if (delta < 259200000L) {
									long days = delta / 86400000L;
									dateText = this.context.getResources()
											.getQuantityString(R.plurals.days_ago,
													(int) days, Long.valueOf(days))
											+ " - "
											+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
								}
							}
						}
						// Reached for future dates, for dates 72 hours or older and when context
						// is null; these show a medium date plus a short time.
						if (dateText == null) {
							dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
									+ " - "
									+ DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
						}
						holder.dateView.setText(dateText);
					} else {
						holder.dateView.setText("");
					}
				} else {
					holder.dateView.setText("");
				}
			}
		}
	}

	@Override
	protected void onContentChanged() {
		// id stays -1 when no anchor row is found, and then no position is restored.
		int id = -1;
		int first = 0;
		int top = 0;
		if (listView != null) {
			first = listView.getFirstVisiblePosition();
			// With a header, list position 0 is the header, so subtracting one gives the cursor
			// position of the first visible entry. A result of -1 means the header is at the top,
			// and no anchor is taken.
			if (hasHeader) {
				--first;
			}
			if (first >= 0) {
				View firstView = listView.getChildAt(0);
				if (firstView != null) {
					EntryViewHolder holder = (EntryViewHolder) firstView
							.getTag();
					if (holder != null) {
						id = holder.entryId;
					}
				}
			}

		}
		// The refresh happens here; afterwards the cursor is scanned for the anchored id.
		super.onContentChanged();
		if (id != -1 && listView != null) {
			Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed()) {
				if (cursor.moveToFirst()) {
					int found = 0;
					// found counts cursor rows up to the anchored id. If the entry moved, it is
					// converted back to a list position. With a header, an anchor at list position
					// 5 (cursor 4) pushed down to cursor 6 gives 6 - 4 + 5 = 7, and the first
					// child's current top offset keeps the row at the same pixel height.
					do {
						if (cursor.getInt(idColumn) == id) {
							if (found != first) {
								found = found - first
										+ listView.getFirstVisiblePosition();
								View firstView = listView.getChildAt(0);
								if (firstView != null) {
									top = firstView.getTop();
								} else {
									top = 0;
								}
								listView.setSelectionFromTop(found, top);
							}
							break;
						}
						++found;
					} while (cursor.moveToNext());
				}
			}
		}
	}

}
