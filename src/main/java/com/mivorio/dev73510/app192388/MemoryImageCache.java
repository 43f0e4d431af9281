/*
 * In-memory ImageCache keyed by URL that keeps each bitmap behind a SoftReference. The garbage
 * collector may reclaim a bitmap while its key stays in the map.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Image cache for use by ImageLoader.
 * 
 * Images are cached using SoftReferences.
 */
public final class MemoryImageCache implements ImageCache {
    
    private final HashMap entries;
    
    public MemoryImageCache() {
        this.entries = new HashMap();
    }
    
    @Override
    public final Bitmap get(final String url) {
        // Call contains first: an absent key makes the lookup null and this dereference throws. A
        // present key can still yield null once the bitmap is reclaimed.
        return (Bitmap) ((SoftReference) entries.get(url)).get();
    }
    
    @Override
    public final boolean contains(final String url) {
        return entries.containsKey(url);
    }
    
    @Override
    public final void put(final String url, final Bitmap image) {
        entries.put(url, new SoftReference(image));
    }
    
}
