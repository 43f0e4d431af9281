/*
 * Lets the owning view install an empty view directly on the list.
 */
package com.mivorio.dev73510.app192388;

import android.view.View;

public interface EmptyViewHost {
    void applyEmptyView(View view);
}
