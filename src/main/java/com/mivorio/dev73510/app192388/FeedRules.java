/*
 * Describes one feed format for FeedHandlerBuilder: getRules maps each FeedInfo field name to its
 * element path, getItemPath gives the item element, and the add and append hooks let a format add
 * handlers beyond these. The hooks do nothing here, so a format overrides only the ones it needs.
 */
package com.mivorio.dev73510.app192388;

import java.util.ArrayList;
import java.util.Map;

/**
 * The element paths of one feed format, keyed by the FeedInfo field they fill ("ITEM" for the item
 * element), and the handlers that the format adds beyond them.
 */
public abstract class FeedRules
{
    public abstract Map getRules();

    public abstract String getItemPath();

    public void addAttributeHandlers(ArrayList arraylist)
    {
    }

    public void addSetModeHandlers(ArrayList arraylist)
    {
    }

    public void appendHandlers(ArrayList arraylist, boolean append)
    {
    }
}
