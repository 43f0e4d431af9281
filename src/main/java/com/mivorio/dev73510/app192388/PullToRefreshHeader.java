/*
 * Header view for a pull-to-refresh list that inflates a label, an arrow and a progress bar and
 * switches between three looks. showPullState and reversePullState show the pull label.
 * showReleaseState flips the arrow up with a 150 ms rotation, and reversePullState flips it back.
 * showRefreshingState hides the arrow and shows the spinner. The label setters only store text,
 * which appears on the next matching state call.
 */
package com.mivorio.dev73510.app192388;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class PullToRefreshHeader extends FrameLayout {
    
    private final TextView      label;
    private final ImageView     arrow;
    private final ProgressBar   progressBar;
    private final Animation     flipUpAnimation;
    private final Animation     flipDownAnimation;
    
    private String              releaseLabel;
    private String              pullLabel;
    private String              refreshingLabel;
    
    public PullToRefreshHeader(final Context context, final int mode, final String releaseLabel, final String pullLabel,
        final String refreshingLabel) {
        super(context);
        
        // Inflating with this as the root attaches the layout's views to the header, so header is
        // this view and the lookups below search its children.
        final ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this);
        label = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        arrow = (ImageView) header.findViewById(R.id.pull_to_refresh_image);
        progressBar = (ProgressBar) header.findViewById(R.id.pull_to_refresh_progress);
        
        final Interpolator interpolator = new LinearInterpolator();
        // Rotates about the arrow's centre from 0 to -180 degrees; fillAfter keeps the arrow
        // flipped after the animation ends.
        flipUpAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipUpAnimation.setInterpolator(interpolator);
        flipUpAnimation.setDuration(150);
        flipUpAnimation.setFillAfter(true);
        
        // The inverse rotation, taking a flipped arrow from -180 back to 0 degrees.
        flipDownAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
            RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        flipDownAnimation.setInterpolator(interpolator);
        flipDownAnimation.setDuration(150);
        flipDownAnimation.setFillAfter(true);
        
        this.releaseLabel = releaseLabel;
        this.pullLabel = pullLabel;
        this.refreshingLabel = refreshingLabel;
        
        // Mode 2 gets the up arrow; every other mode value gets the down arrow.
        switch (mode) {
            case 2:
                // Pull up to refresh
                this.arrow.setImageResource(R.drawable.pulltorefresh_up_arrow);
                break;
            default:
                this.arrow.setImageResource(R.drawable.pulltorefresh_down_arrow);
                break;
        }
        
    }
    
    /**
     * Brings the arrow back after showRefreshingState hid it, and hides the spinner, without
     * starting any animation.
     */
    public final void showPullState() {
        label.setText(pullLabel);
        arrow.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    
    public final void showReleaseState() {
        label.setText(releaseLabel);
        
        // Clearing first stops any running flip so the new rotation starts cleanly.
        arrow.clearAnimation();
        arrow.startAnimation(flipUpAnimation);
    }
    
    /**
     * Stored only; the new text shows the next time showPullState or reversePullState runs.
     */
    public final void setPullLabel(final String pullLabel) {
        this.pullLabel = pullLabel;
    }
    
    public final void showRefreshingState() {
        label.setText(refreshingLabel);
        
        arrow.clearAnimation();
        
        // INVISIBLE keeps the arrow's layout space, unlike GONE.
        arrow.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
    
    public final void setRefreshingLabel(final String refreshingLabel) {
        this.refreshingLabel = refreshingLabel;
    }
    
    public final void setReleaseLabel(final String releaseLabel) {
        this.releaseLabel = releaseLabel;
    }
    
    /**
     * Undoes showReleaseState: restores the pull label and rotates the arrow back to its resting
     * angle.
     */
    public final void reversePullState() {
        label.setText(pullLabel);
        
        arrow.clearAnimation();
        arrow.startAnimation(flipDownAnimation);
    }
    
    public final void setTextColor(final int color) {
        this.label.setTextColor(color);
    }
}
