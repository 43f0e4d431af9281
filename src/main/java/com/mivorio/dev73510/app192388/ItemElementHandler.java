/*
 * Handles the item element. At its start it resets the shared FeedInfo. At its end, if the info
 * marks an item, it fills fallback fields, builds entry values with a plain-text summary and
 * inserts them through the content resolver. When a thumbnail URL is present, the image is fetched
 * twice: first to read its size and pick a sample size, then to decode it. After the insert, the
 * decoded bitmap is written as JPEG into the new row's output stream.
 */
package com.mivorio.dev73510.app192388;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

final class ItemElementHandler extends ElementHandler
{

	final FeedHandlerBuilder builder;

	ItemElementHandler(FeedHandlerBuilder feedhandlerbuilder, HandlerKind kind,
			String path, String... attributeNames) {
		super(kind, path, attributeNames);
		builder = feedhandlerbuilder;
	}

	@Override
	public final void onTag(boolean start, Object target) {
		FeedInfo feedinfo = (FeedInfo) target;
		if (start) {
			// Runs at the start tag, so the fields collected until the end tag belong to this
			// item.
			feedinfo.reset();
			return;
		}

		if (feedinfo.isItem) {
			ContentValues contentvalues = new ContentValues();

			// Use a hierarchical replacement if the element does not have an
			// expected value
			if ((feedinfo.description == null || feedinfo.description.equals(""))
				&& (feedinfo.encodedContent != null && !feedinfo.encodedContent.equals(""))) {
				feedinfo.description = feedinfo.encodedContent;
			}
			if ((feedinfo.content == null || feedinfo.content.equals(""))
				&& (feedinfo.encodedContent != null && !feedinfo.encodedContent.equals(""))) {
				feedinfo.content = feedinfo.encodedContent;
			}
			// A pubDate still equal to defaultPubDate means no date was read, so a non-empty
			// updated value takes its place.
			if (feedinfo.pubDate.equals(feedinfo.defaultPubDate)
				&& (feedinfo.updated != null && !feedinfo.updated.equals(""))) {
				feedinfo.pubDate = feedinfo.updated;
			}
			contentvalues.put("title", feedinfo.title);
			contentvalues.put("link", feedinfo.link);
			contentvalues.put("media_link", feedinfo.mediaLink);
			contentvalues.put("description", feedinfo.description);
			contentvalues.put("content", feedinfo.content);
			contentvalues.put("channel_id", Long.valueOf(feedinfo.channelId));
			contentvalues.put("pubdate", feedinfo.pubDate);
			contentvalues.put("updated", feedinfo.updated);
			contentvalues.put("thumb", feedinfo.thumb);

			// The summary comes from description, or from content when description is empty. It is
			// parsed as HTML, reduced to its body text and cut to 300 characters, so a
			// 500-character text keeps its first 300.
			String summary = feedinfo.description;
			if (summary == null || summary.equals("")) {
				summary = feedinfo.content;
			}
			Document doc = Jsoup.parse(summary);
			if (doc == null) {
				doc = Jsoup.parseBodyFragment(summary);
			}
			if (doc != null) {
				summary = doc.body().text();
			}
			if (summary.length() > 300) {
				summary = summary.substring(0, 300);
			}
			contentvalues.put("summary", summary);

			Bitmap bitmap = null;
			if (feedinfo.thumb != null && !feedinfo.thumb.equals("")) {
				InputStream inputStream = null;

				try {
					inputStream = (InputStream) (new URL(feedinfo.thumb))
						.getContent();

					BufferedInputStream bufferedInputStream = new BufferedInputStream(
						inputStream, 4096);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The first pass only reads the image bounds, without decoding pixels, so the
					// sample size can be picked before the real decode.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(
						new ForceSkipInputStream(bufferedInputStream), null, options);
					if (options.outWidth != -1
						&& options.outHeight != -1) {
						// The side further from 100 pixels decides the scale, and only images of
						// at least 40000 pixels are scaled. For 800x600, height is 500 away and
						// width 700 away, so width is used: d = 800/100 = 8, log2 gives 3, sample
						// size 8. Integer division truncates before the log is taken.
						boolean useHeight = Math.abs(options.outHeight - 100) >= Math
							.abs(options.outWidth - 100);
						if (options.outHeight
							* options.outWidth >= 40000) {
							double d = useHeight ? (double) (options.outHeight / 100)
								: (double) ((options.outWidth)
									/ 100);
							options.inSampleSize = (int) Math
								.pow(2D, Math.floor(Math
									.log(d) / Math.log(2D)));
						}
						options.inJustDecodeBounds = false;
					} else {
						// Null options make the second decode use default settings at full size.
						options = null;
					}

					bufferedInputStream.close();
					if (inputStream != null) {
						inputStream.close();
					}

					// The bounds pass consumed the first stream, so the URL is opened again for
					// the real decode.
					inputStream = (InputStream) (new URL(
						feedinfo.thumb)).getContent();
					bufferedInputStream = new BufferedInputStream(
						inputStream, 4096);

					bitmap = BitmapFactory.decodeStream(
						new ForceSkipInputStream(bufferedInputStream), null, options);
					// A failed decode stores an empty thumb, as does any exception in the fetch.
					if (bitmap == null) {
						contentvalues.put("thumb", "");
					}

					bufferedInputStream.close();
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (Exception exception) {
					contentvalues.put("thumb", "");
					try {
						if (inputStream != null) {
							inputStream.close();
						}
					} catch (Exception closeException) {
						// Ignore this exception
					}
				}
			}

			// The insert returns the new row's URI, which is opened for writing the compressed
			// image. Write failures are ignored, and the row stays inserted.
			Uri uri = feedinfo.contentResolver.insert(
				EntryColumns.entriesUri, contentvalues);
			if (bitmap != null) {
				try {
					OutputStream outputStream = feedinfo.contentResolver
						.openOutputStream(uri, "w");
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50,
						outputStream);
					outputStream.flush();
					outputStream.close();
				} catch (Exception exception) {
					// Ignore this exception
				}
			}
		}
	}

}
