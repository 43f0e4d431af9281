package com.a.a.a;

/**
 * Base of the element handlers: called by the parser for each element whose path equals path.
 * Paths are "/"-joined local names, with "[namespace URI]" before a name outside the feed's own
 * namespace; attribute names take the same form.
 */
public abstract class a {

    public final c kind;
    public final String path;
    public final String[] attributeNames;

    protected a(c kind, String path, String... attributeNames) {
        this.kind = kind;
        this.path = path;
        this.attributeNames = attributeNames;
    }

    /**
     * TAG: start is true at the element's start, false at its end.
     */
    public void a(boolean start, Object target) {
    }

    /**
     * CHARACTER: the element's text, at its end.
     */
    public void a(String text, Object target) {
    }

    /**
     * ATTRIBUTE: once for each attribute name, in order, with its value or null when absent.
     */
    public void a(int index, String value, Object target) {
    }
}
