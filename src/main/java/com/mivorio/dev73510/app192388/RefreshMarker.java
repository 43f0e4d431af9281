package com.mivorio.dev73510.app192388;

/**
 * Declares no methods; only the type itself carries meaning.
 */
public interface RefreshMarker {
    // Marker interface
}
