/*
 * ListView used inside the pull-to-refresh wrapper. setEmptyView is forwarded to the host, and
 * applyEmptyView is the path that sets the empty view on the list itself. This split lets the host
 * decide how the empty view is placed and then apply it to the list.
 */
package com.mivorio.dev73510.app192388;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

final class PullToRefreshInnerListView extends ListView implements EmptyViewHost {
    
    final PullToRefreshListView host;
    
    /**
     * Constructor.
     */
    public PullToRefreshInnerListView(final PullToRefreshListView host, final Context context, final AttributeSet attrs) {
        super(context, attrs);
        
        this.host = host;
    }
    
    /**
     * @see android.widget.AdapterView#setEmptyView(android.view.View)
     */
    @Override
    public final void setEmptyView(final View emptyView) {
        // Forwards to the host instead of calling super, so callers that treat this as a plain
        // ListView still go through the host.
        host.setEmptyView(emptyView);
    }
    
    /**
     * @see com.mivorio.dev73510.app192388.EmptyViewHost#applyEmptyView(android.view.View)
     */
    @Override
    public final void applyEmptyView(final View emptyView) {
        // Goes straight to ListView's own handling, skipping the override above that would forward
        // back to the host.
        super.setEmptyView(emptyView);
    }
    
    /**
     * @see android.view.View#getContextMenuInfo()
     */
    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
