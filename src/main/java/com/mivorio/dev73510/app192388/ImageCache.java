package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;

/**
 * LoaderWorker treats contains true with a null get as a miss.
 */
public interface ImageCache {
    
    public abstract Bitmap get(final String url);
    
    public abstract boolean contains(final String url);
    
    public abstract void put(final String url, final Bitmap bitmap);
    
}
