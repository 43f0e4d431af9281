package com.a.a.a;

/**
 * When a handler is called: TAG at an element's start and end, CHARACTER with the element's text,
 * ATTRIBUTE with the values of its attribute names.
 */
public enum c {
    TAG, CHARACTER, ATTRIBUTE
}
