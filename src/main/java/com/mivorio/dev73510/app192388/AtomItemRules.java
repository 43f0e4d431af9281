/*
 * Maps the FeedInfo fields of an Atom entry to the element paths that fill them, which FeedParser
 * hands to FeedHandlerBuilder to build one set of handlers per key.
 */
package com.mivorio.dev73510.app192388;

import java.util.HashMap;
import java.util.Map;

/**
 * Atom entries. The entry's link and xml:base are attributes, handled by FeedParser.
 */
public final class AtomItemRules extends FeedRules
{
    @Override
    public final Map getRules()
    {
        Map rules = new HashMap();
        rules.put("title", "/feed/entry/title");
        rules.put("description", "/feed/entry/summary");
        rules.put("content", "/feed/entry/content");
        rules.put("pubdate", "/feed/entry/published");
        rules.put("updated", "/feed/entry/updated");
        // ITEM names no field: it marks the element whose start and end bound one entry.
        rules.put("ITEM", "/feed/entry");
        return rules;
    }

    @Override
    public final String getItemPath()
    {
        return "/feed/entry";
    }
}
