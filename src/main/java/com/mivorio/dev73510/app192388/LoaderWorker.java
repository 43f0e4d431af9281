/*
 * Body of the loader's background thread. It takes requests from the front of the pending list
 * until the list is empty. For each one it posts the cached bitmap if that is still live, or else
 * downloads, caches and posts the new bitmap.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;

final class LoaderWorker implements Runnable {
    
    final ImageLoader loader;
    
    LoaderWorker(final ImageLoader loader) {
        this.loader = loader;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // Every thread the loader starts shares this one instance, so this lock lets only one
        // thread drain the list at a time.
        synchronized (this) {
            while (loader.pending.size() > 0) {
                final ImageRequest request = (ImageRequest) loader.pending.remove(0);
                
                if (loader.cache.contains(request.url)
                    && loader.cache.get(request.url) != null) {
                    loader.handler.post(new DeliverCachedTask(this, request));
                    continue;
                }
                
                final Bitmap bitmap = BitmapDownloader.loadBitmap(request.url);
                // A failed download is dropped; its callback is never called, and a later load of
                // the same URL tries again.
                if (bitmap != null) {
                    loader.cache.put(request.url, bitmap);
                    loader.handler.post(new DeliverBitmapTask(this, request, bitmap));
                }
            }
        }
    }
}
