/*
 * Single callback invoked when a refresh is requested.
 */
package com.mivorio.dev73510.app192388;

public interface RefreshListener {
    
    void onRefreshRequested();
    
}
