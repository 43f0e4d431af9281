/*
 * Rules for plain RSS 2.0 items. Field names map to element paths under /rss/channel/item, and a
 * handler for the url attribute of namespaced media content elements is added only when media
 * content is enabled.
 */
package com.mivorio.dev73510.app192388;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FeedItemRules extends FeedRules
{
    private boolean includeMedia;

    public FeedItemRules(boolean includeMediaContent)
    {
        includeMedia = includeMediaContent;
    }

    @Override
    public final Map getRules()
    {
        Map rules = new HashMap();
        rules.put("title", "/rss/channel/item/title");
        rules.put("link", "/rss/channel/item/link");
        rules.put("description", "/rss/channel/item/description");
        rules.put("pubdate", "/rss/channel/item/pubDate");
        // The bracketed prefix gives the namespace of the encoded element, which
        // ItemElementHandler uses as a fallback for description and content.
        rules.put("encoded", "/rss/channel/item/[http://purl.org/rss/1.0/modules/content/]encoded");
        rules.put("ITEM", "/rss/channel/item");
        return rules;
    }

    @Override
    public final String getItemPath()
    {
        return "/rss/channel/item";
    }

    @Override
    public final void addAttributeHandlers(ArrayList arraylist)
    {
        if (includeMedia)
            arraylist.add(new MediaContentHandler(this, HandlerKind.ATTRIBUTE, "/rss/channel/item/[http://search.yahoo.com/mrss/]content", new String[] {
                "url"
            }));
    }
}
