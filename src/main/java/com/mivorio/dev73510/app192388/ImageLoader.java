/*
 * Entry point for asynchronous image loading. load returns a drawable at once when the cache holds
 * a live bitmap. Otherwise it queues a request on a synchronized list and makes sure a worker
 * thread is draining it. The worker downloads and caches each image, then posts delivery tasks to
 * this loader's handler, and those tasks invoke the request's callback.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    
    final ImageCache            cache;
    final List                  pending;
    /**
     * new Handler() binds to the looper of the thread that constructs the loader, so callbacks run
     * on that thread.
     */
    final Handler               handler = new Handler();
    private final Runnable      runnable;
    private Thread              worker;
    
    private ImageLoader(final ImageCache cache) {
        this.runnable = new LoaderWorker(this);
        this.worker = new Thread(runnable);
        this.cache = cache;
        this.pending = Collections.synchronizedList(new ArrayList());
    }
    
    public static ImageLoader create() {
        return new ImageLoader(new MemoryImageCache());
    }
    
    public final Drawable load(final String url, final ImageCallback callback) {
        // contains can be true while get returns null once the soft reference is cleared; that
        // case falls through to a new download.
        if (cache.contains(url)) {
            final Bitmap bitmap = cache.get(url);
            if (bitmap != null) {
                return new BitmapDrawable(bitmap);
            }
        }
        
        final ImageRequest req = new ImageRequest(this);
        req.url = url;
        req.callback = callback;
        synchronized (pending) {
            pending.add(req);
            // A worker that found the list empty may still be running; a new one waits for it.
            if (worker.getState() == Thread.State.NEW) {
                worker.start();
            } else if (pending.size() == 1 || worker.getState() == Thread.State.TERMINATED) {
                worker = new Thread(runnable);
                worker.start();
            }
        }
        
        // Null means the image arrives later through the callback, if the download succeeds.
        return null;
    }
    
}
