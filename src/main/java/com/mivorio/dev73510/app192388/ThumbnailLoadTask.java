/*
 * Decodes an entry's stored image in the background by opening the entry's content URI through the
 * adapter's context. On the main thread it caches the bitmap under that URI in the adapter's
 * shared soft-reference map and sets it on the view. The view is held weakly and is updated only
 * while its tag still points at this task.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * Asynchronously loads the thumbnail of the item inside the list
 */
final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {

	final RssEntryAdapter adapter;
	private final WeakReference<ImageView> imageViewRef;
	private Uri uri;

	public ThumbnailLoadTask(RssEntryAdapter rssEntryAdapter, ImageView view) {
		this.adapter = rssEntryAdapter;
		imageViewRef = new WeakReference<ImageView>(view);
	}

	@SuppressWarnings("resource")
	@Override
	protected Bitmap doInBackground(Uri... uris) {
		this.uri = uris[0];
		Bitmap bitmap = null;

		try {

			InputStream stream = adapter.context.getContentResolver()
					.openInputStream(uri);
			BufferedInputStream buf = new BufferedInputStream(stream, 4096);
			bitmap = BitmapFactory.decodeStream(buf);

			// Any failure, including a stream that cannot be opened, leaves the bitmap null, so
			// the view gets the default image.
			buf.close();
			stream.close();

		} catch (Exception e) {
		}

		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (null != bitmap) {
			RssEntryAdapter.thumbnailCache.put(this.uri.toString(),
					new SoftReference<Bitmap>(bitmap));
		}
		if (null != imageViewRef) {
			// setup the view
			ImageView view = imageViewRef.get();
			if (null != view) {
				ThumbnailLoadTask myself = (ThumbnailLoadTask) view.getTag();
				if (this == myself) {
					if (null != bitmap) {
						view.setImageBitmap(bitmap);
					} else {
						view.setImageResource(R.drawable.rss_feed_default);
					}
					view.setTag(null);
				}
			}
		}
	}

}
