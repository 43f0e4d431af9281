/*
 * Adds a pull-to-refresh inner list to the layout built by PullToRefreshBase, below its header,
 * and reports the list ready for a pull when its first row is fully shown or it has no rows.
 * setEmptyView moves the empty view into this layout with the same weight as the list and then
 * hands it to the list.
 */
package com.mivorio.dev73510.app192388;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. The list's empty view is moved into this layout, below the header,
 * so that an empty list can be pulled too.
 */
public final class PullToRefreshListView extends PullToRefreshBase {

    private final PullToRefreshInnerListView listView;

    public PullToRefreshListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        listView = new PullToRefreshInnerListView(this, context, attrs);
        // The framework list id, so code that looks up android.R.id.list finds this view.
        listView.setId(android.R.id.list);
        // Zero height with weight 1 makes the list fill the space below the header.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public final ListView getRefreshableView() {
        return listView;
    }

    @Override
    protected final boolean isReadyForPull() {
        final View first = listView.getChildAt(0);
        // An empty list has no child and counts as ready, so it can be pulled too; otherwise the
        // first row must be position 0 with its top not scrolled above the list.
        return listView.getFirstVisiblePosition() == 0 && (first == null || first.getTop() >= 0);
    }

    /**
     * Called by the list's setEmptyView.
     */
    public final void setEmptyView(final View emptyView) {
        // A view already in this layout isn't moved again, so repeated calls are harmless.
        if (emptyView.getParent() != this) {
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        }
        listView.applyEmptyView(emptyView);
    }
}
