/*
 * Gives each thread its own HashMap, created on that thread's first get and wrapped in a
 * SoftReference that may later be cleared.
 */
package com.mivorio.dev73510.app192388;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftHashMapThreadLocal extends ThreadLocal {

    @Override
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }

}
