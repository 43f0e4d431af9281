/*
 * Drives Facebook18119 through Robolectric, calling its WebViewClient by hand and reading what was
 * loaded and started from the shadows. It checks the first page load, the loading indicator across
 * page start and finish, and where clicked links go: intent links, other app links, plain links in
 * the view, plain links to the browser once openLinksExternally is set, and app links back into
 * the view when no app takes them. getNextStartedActivity removes the intent it returns, so each
 * assertion sees only the activity started by the call just before it.
 */
package com.mivorio.dev73510.app192388;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

    /**
     * The URL the test expects the facebook_url setting to hold.
     */
    private static final String PAGE = "http://localhost:8573/page.html";

    @Test
    public void pageLoadsAndLinksGoToLinkUtilsThenAppsThenTheView() {
        final Facebook18119 activity = Robolectric.buildActivity(Facebook18119.class, AppRunner.launcher()).setup().get();
        final WebView web = (WebView) activity.findViewById(R.id.webview);
        final ShadowWebView shadowWeb = shadowOf(web);
        final ShadowActivity shadowActivity = shadowOf(activity);
        assertEquals(PAGE, shadowWeb.getLastLoadedUrl());

        final WebViewClient client = shadowWeb.getWebViewClient();
        // Page start and finish must toggle both pageLoading and the indicator's visibility.
        client.onPageStarted(web, PAGE, null);
        assertTrue(activity.pageLoading);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loading).getVisibility());
        client.onPageFinished(web, PAGE);
        assertFalse(activity.pageLoading);
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());

        // The intent link is taken by the client, and the started activity's data is the one the
        // link describes.
        assertTrue(client.shouldOverrideUrlLoading(web, "intent://localhost/a#Intent;scheme=http;action=android.intent.action.VIEW;end"));
        assertEquals("http://localhost/a", shadowActivity.getNextStartedActivity().getDataString());
        // Links of other schemes go to apps: a dialer link to ACTION_DIAL and a mail link to
        // ACTION_VIEW.
        client.shouldOverrideUrlLoading(web, "tel:+15550100");
        assertEquals(Intent.ACTION_DIAL, shadowActivity.getNextStartedActivity().getAction());
        client.shouldOverrideUrlLoading(web, "mailto:info@localhost");
        assertEquals(Intent.ACTION_VIEW, shadowActivity.getNextStartedActivity().getAction());

        // A plain link starts no activity and loads in the view while openLinksExternally is
        // false.
        client.shouldOverrideUrlLoading(web, "http://localhost:8573/rss.xml");
        assertNull(shadowActivity.getNextStartedActivity());
        assertEquals("http://localhost:8573/rss.xml", shadowWeb.getLastLoadedUrl());
        // Set after creation, so the client must read the field at each click.
        activity.openLinksExternally = true;
        client.shouldOverrideUrlLoading(web, PAGE);
        assertEquals(PAGE, shadowActivity.getNextStartedActivity().getDataString());

        // Where no app takes a link, it loads in the view.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        client.shouldOverrideUrlLoading(web, "tel:+15550100");
        assertEquals("tel:+15550100", shadowWeb.getLastLoadedUrl());
    }
}
