/*
 * Receives a loaded image as a Drawable from the loader's delivery tasks.
 */
package com.mivorio.dev73510.app192388;

import android.graphics.drawable.Drawable;

public interface ImageCallback {
    
    void onImageLoaded(Drawable image);
    
}
