package com.mivorio.dev73510.app192388;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

/**
 * Sets the drawable only if the view still exists and its tag is null or equals this url, ignoring
 * case.
 */
public final class ImageViewCallback implements ImageCallback {
    
    private final SoftReference viewRef;
    private final String        url;
    
    /**
     * Constructor.
     */
    public ImageViewCallback(final ImageView view, final String url) {
        this.viewRef = new SoftReference(view);
        this.url = url;
    }
    
    /**
     * @see com.mivorio.dev73510.app192388.ImageCallback#onImageLoaded(android.graphics.drawable.Drawable)
     */
    @Override
    public final void onImageLoaded(final Drawable image) {
        final ImageView view = (ImageView) viewRef.get();
        
        // Here we use a soft reference to the image view to make sure we don't
        // cause leaks if the user has configuration changes or has navigated
        // away from the screen where the ImageView is visible.
        // Here we check if the background work is still applicable to the
        // ImageView
        if (view != null) {
            // Here we check if the ImageViews tag is not null to see if it has
            // been recycled in a list.
            boolean valid = true;
            final String vt = (String) view.getTag();
            if (vt != null) {
                // Here we check if the URL in the tag of the ImageView has
                // changed to indicate it is being recycled
                valid = vt.equalsIgnoreCase(url);
            }
            if (valid) {
                // Finally we set the image
                view.setImageDrawable(image);
                // Clearing the tag lets any later callback for this view pass the check, whatever
                // its url.
                view.setTag(null);
            }
        }
    }
    
}
