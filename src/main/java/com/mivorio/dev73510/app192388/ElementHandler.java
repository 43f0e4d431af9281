/*
 * Holds what FeedParser needs to route SAX events: a kind that picks the callback, a path to match
 * against the current element, and for attribute handlers the attribute names to read. Subclasses
 * override only the callback of their kind.
 */
package com.mivorio.dev73510.app192388;

/**
 * Base of the element handlers: called by the parser for each element whose path equals path.
 * Paths are "/"-joined local names, with "[namespace URI]" before a name outside the feed's own
 * namespace; attribute names take the same form.
 */
public abstract class ElementHandler {

    /**
     * FeedParser calls onTag only for TAG, onText only for CHARACTER and onAttribute only for
     * ATTRIBUTE.
     */
    public final HandlerKind kind;
    /**
     * Compared by equality with the whole path built by FeedParser, so it must start at the root
     * element, as /feed/entry.
     */
    public final String path;
    /**
     * FeedParser reads these only for ATTRIBUTE handlers; the index given to onAttribute is the
     * position in this array.
     */
    public final String[] attributeNames;

    protected ElementHandler(HandlerKind kind, String path, String... attributeNames) {
        this.kind = kind;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /**
     * TAG: start is true at the element's start, false at its end.
     */
    public void onTag(boolean start, Object target) {
    }

    /**
     * CHARACTER: the element's text, at its end.
     */
    public void onText(String text, Object target) {
    }

    /**
     * ATTRIBUTE: once for each attribute name, in order, with its value or null when absent.
     */
    public void onAttribute(int index, String value, Object target) {
    }
}
