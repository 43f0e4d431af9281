/*
 * Runnable posted through the loader's handler when the worker finds a URL already cached. It
 * rereads the bitmap from the cache at run time rather than carrying it.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverCachedTask implements Runnable {
    
    private final LoaderWorker     worker;
    private final ImageRequest     request;
    
    DeliverCachedTask(final LoaderWorker worker, final ImageRequest request) {
        this.worker = worker;
        this.request = request;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        if (request.callback != null) {
            final Bitmap bitmap = worker.loader.cache
                .get(request.url);
            // The cache holds soft references, so the bitmap may be reclaimed between posting and
            // running; then the callback is never called.
            if (bitmap != null) {
                request.callback.onImageLoaded(new BitmapDrawable(bitmap));
            }
        }
    }
}
