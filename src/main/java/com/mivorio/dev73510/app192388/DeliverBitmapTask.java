/*
 * Runnable posted to the loader's handler that hands a freshly downloaded bitmap to the request's
 * callback, wrapped as a BitmapDrawable.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class DeliverBitmapTask implements Runnable {
    
    private final LoaderWorker  worker;
    private final ImageRequest  request;
    private final Bitmap        bitmap;
    
    /**
     * Constructor.
     */
    DeliverBitmapTask(final LoaderWorker worker, final ImageRequest request, final Bitmap bitmap) {
        this.worker = worker;
        this.request = request;
        this.bitmap = bitmap;
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        // A request with no callback still has its bitmap cached by the worker; only delivery is
        // skipped.
        if (request.callback != null) {
            request.callback.onImageLoaded(new BitmapDrawable(bitmap));
        }
    }
}
