/*
 * Animates a pull-to-refresh header from one Y offset to another. It reposts itself on a Handler
 * every 16 ms and passes each interpolated position to the base. The first run only records the
 * start time, and later runs compute and apply the position. stop() clears the running flag and
 * removes pending posts, so an animation can be cancelled before it reaches its target.
 */
package com.mivorio.dev73510.app192388;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

final class HeaderScrollAnimator implements Runnable {
    
    private final Interpolator                  interpolator;
    private final int                           startY;
    private final int                           targetY;
    private final Handler                       handler;
    private long                                startTime;
    private int                                 currentY;
    private boolean                             running;
    final PullToRefreshBase base;
    
    /**
     * Constructor.
     */
    public HeaderScrollAnimator(final PullToRefreshBase base, final Handler handler, final int fromY, final int toY) {
        this.base = base;
        
        this.running = true;
        this.startTime = -1L;
        this.currentY = -1;
        
        this.handler = handler;
        this.startY = fromY;
        this.targetY = toY;
        this.interpolator = new AccelerateDecelerateInterpolator();
    }
    
    /**
     * @see java.lang.Runnable#run()
     */
    @Override
    public final void run() {
        if (startTime == -1L) {
            startTime = System.currentTimeMillis();
        } else {
            final long duration = 190L;
            // Progress is in thousandths of the 190 ms span, so 95 ms elapsed gives 500. It is
            // clamped to 0..1000, so a late frame lands exactly on targetY.
            long progress = (System.currentTimeMillis() - startTime) * 1000L / duration;
            progress = Math.max(Math.min(progress, 1000L), 0L);
            final int distance = startY - targetY;
            // Example: startY 0 and targetY -120 give a distance of 120. At progress 500 the
            // accelerate-decelerate curve returns 0.5, so deltaY is 60 and currentY is -60.
            final int deltaY = Math.round(distance * interpolator.getInterpolation(progress / 1000f));
            currentY = startY - deltaY;
            base.setHeaderScroll(currentY);
        }
        
        // Only continue running the animation if we're not at the target
        if (running && targetY != currentY) {
            handler.postDelayed(this, 16L);
        }
    }
    
    /**
     * Stop any currently-running animation
     */
    public final void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
    
}
