/*
 * Turns a FeedRules object into element handlers that are appended to the caller's list, which is
 * changed in place. buildHandlers reads the rules map. For each of seven field keys that has a
 * path, it adds a text handler that stores the element's text under that field name. The ITEM key
 * adds a tag handler that writes each finished item. The rules then add their own attribute
 * handlers, and, depending on the two flags, set-mode or appended handlers.
 */
package com.mivorio.dev73510.app192388;

import java.util.ArrayList;
import java.util.Map;

public final class FeedHandlerBuilder
{
    /**
     * Builds the handlers from the rules
     */
    public final void buildHandlers(ArrayList handlerArrayList, FeedRules feedRules, boolean appendArray, boolean setMode)
    {
        Map rules = feedRules.getRules();
        String title = (String)rules.get("title");
        if (title != null)
            addTextHandler(handlerArrayList, "title", title);
        
        String link = (String)rules.get("link");
        if (link != null)
            addTextHandler(handlerArrayList, "link", link);
        
        String description = (String)rules.get("description");
        if (description != null)
            addTextHandler(handlerArrayList, "description", description);
        
        String content = (String)rules.get("content");
        if (content != null)
            addTextHandler(handlerArrayList, "content", content);
        
        String pubdate = (String)rules.get("pubdate");
        if (pubdate != null)
            addTextHandler(handlerArrayList, "pubdate", pubdate);
        
        String updated = (String)rules.get("updated");
        if (updated != null)
            addTextHandler(handlerArrayList, "updated", updated);
        
        String encoded = (String)rules.get("encoded");
        if (encoded != null)
            addTextHandler(handlerArrayList, "encoded", encoded);
        
        // The item path is needed for entries to be written at all, since ItemElementHandler does
        // the insert when the element closes.
        String item = (String)rules.get("ITEM");
        if (item != null)
            handlerArrayList.add(new ItemElementHandler(this, HandlerKind.TAG, item, new String[0]));
        
        feedRules.addAttributeHandlers(handlerArrayList);
        // setMode takes priority over appendArray, and when both are false no extra handlers are
        // added. Inside the else branch setMode is false, so appendHandlers always receives true.
        if (setMode)
        {
        	feedRules.addSetModeHandlers(handlerArrayList);
        }
        else if (appendArray)
        {
        	feedRules.appendHandlers(handlerArrayList, !setMode);
        }
    }

    public static void addTextHandler(ArrayList handlerArrayList, String fieldName, String elementPath)
    {
        handlerArrayList.add(new TextElementHandler(HandlerKind.CHARACTER, elementPath, new String[0], fieldName));
    }
}
