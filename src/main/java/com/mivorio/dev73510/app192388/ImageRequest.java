/*
 * Mutable record of one pending load: the URL, the callback to notify and the owning loader.
 */
package com.mivorio.dev73510.app192388;

final class ImageRequest {
    public String url;
    public ImageCallback callback;
    final ImageLoader loader;
    
    /**
     * Constructor.
     */
    ImageRequest(final ImageLoader loader) {
        this.loader = loader;
    }
    
}
