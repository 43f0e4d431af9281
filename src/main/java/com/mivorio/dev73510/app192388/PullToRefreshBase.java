/*
 * Runs a pull-to-refresh gesture as a small state machine over PULL_TO_REFRESH, RELEASE_TO_REFRESH
 * and REFRESHING. The header is hidden by a negative top padding, so scrolling this layout to a
 * negative y brings it into view. onInterceptTouchEvent lets children keep touches until startDrag
 * sees a downward move past the touch slop; onTouchEvent then scrolls the header with each move,
 * switches state when the header height is crossed, and on release either refreshes or scrolls
 * back. The refresh ends only when onRefreshComplete is called, which must come from the UI
 * thread.
 */
package com.mivorio.dev73510.app192388;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout whose PullToRefreshHeader sits above the refreshable view, hidden by a negative
 * top padding. Pulling down while the view is at its top scrolls the header in; released past the
 * header's height, it refreshes.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * The header moves half as far as the finger.
     */
    static final float FRICTION = 2.0f;
    static final int PULL_TO_REFRESH = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;

    final PullToRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    /**
     * Created on the constructing thread, normally the UI thread, so posted animation steps run
     * there.
     */
    private final Handler handler = new Handler();
    /**
     * The running scroll animation, if any; stopped before a new one starts so that two never move
     * the header at once.
     */
    private HeaderScrollAnimator animator;
    private RefreshListener listener;
    private int state = PULL_TO_REFRESH;
    private boolean dragging;
    /**
     * Where the gesture's finger went down; the pull distance is always measured from here.
     */
    private float initialY;
    /**
     * The last finger y; until a drag starts it stays at the down position, so startDrag measures
     * the whole move since then.
     */
    private float lastY;

    public PullToRefreshBase(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new PullToRefreshHeader(context, 1, context.getString(R.string.pull_to_refresh_release_label),
            context.getString(R.string.pull_to_refresh_pull_label),
            context.getString(R.string.pull_to_refresh_refreshing_label));
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // UNSPECIFIED gives the header its natural height before any layout, so the padding can
        // hide exactly that much.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // With scrollY 0 the content sits at the top and the header just above it, out of view.
        setPadding(0, -headerHeight, 0, 0);
        header.showPullState();
    }

    /**
     * True when the refreshable view shows its top.
     */
    protected abstract boolean isReadyForPull();

    public final void setRefreshListener(final RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends the refreshing state and scrolls the header away.
     */
    public final void onRefreshComplete() {
        // Does nothing when no pull or refresh is in progress, so a second call is harmless.
        if (state != PULL_TO_REFRESH) {
            state = PULL_TO_REFRESH;
            header.showPullState();
            smoothScrollTo(0);
        }
    }

    final void setHeaderScroll(final int y) {
        scrollTo(0, y);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent event) {
        // Recorded here as well because touches that a child takes never reach onTouchEvent's
        // ACTION_DOWN.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = lastY = event.getY();
            dragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            startDrag(event.getY());
        }
        // Once true, the layout takes this and the following events from its children.
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taken when no child takes it, as over the empty view, so that the pull goes on here.
                initialY = lastY = event.getY();
                // Claiming the down only when at the top lets later moves reach this method.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                if (startDrag(event.getY())) {
                    lastY = event.getY();
                    pullEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                // Without a listener a released pull only scrolls back, since no one could end the
                // refresh.
                if (state == RELEASE_TO_REFRESH && listener != null) {
                    state = REFRESHING;
                    header.showRefreshingState();
                    // Stops with the header fully shown while the refresh runs.
                    smoothScrollTo(-headerHeight);
                    listener.onRefreshRequested();
                } else {
                    state = PULL_TO_REFRESH;
                    smoothScrollTo(0);
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * A drag starts when the view is at its top and the finger moved down more than the touch slop.
     */
    private boolean startDrag(final float y) {
        // No new drag while refreshing; y - lastY must be positive, so only a downward move starts
        // one.
        if (!dragging && state != REFRESHING && isReadyForPull() && y - lastY > touchSlop) {
            lastY = y;
            dragging = true;
            header.showPullState();
        }
        return dragging;
    }

    private void pullEvent() {
        // Example: down at 100, finger at 300, so min(-200, 0) / 2 gives -100; with a header 80
        // high, 100 > 80 switches to RELEASE_TO_REFRESH. An upward move gives 0, so the header
        // never scrolls past its hidden place.
        final int newHeight = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
        setHeaderScroll(newHeight);
        if (state == PULL_TO_REFRESH && headerHeight < -newHeight) {
            state = RELEASE_TO_REFRESH;
            header.showReleaseState();
        } else if (state == RELEASE_TO_REFRESH && headerHeight >= -newHeight) {
            state = PULL_TO_REFRESH;
            header.reversePullState();
        }
    }

    private void smoothScrollTo(final int y) {
        if (animator != null) {
            animator.stop();
        }
        // No animation when the header is already in place.
        if (getScrollY() != y) {
            animator = new HeaderScrollAnimator(this, handler, getScrollY(), y);
            handler.post(animator);
        }
    }
}
