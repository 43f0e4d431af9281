/*
 * Final class with no fields or methods.
 */
package com.mivorio.dev73510.app192388;

public final class ResourceIds {
}
