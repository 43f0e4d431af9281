/*
 * FeedParser compares each handler's kind to choose which of its three callbacks it calls.
 */
package com.mivorio.dev73510.app192388;

/**
 * When a handler is called: TAG at an element's start and end, CHARACTER with the element's text,
 * ATTRIBUTE with the values of its attribute names.
 */
public enum HandlerKind {
    TAG, CHARACTER, ATTRIBUTE
}
