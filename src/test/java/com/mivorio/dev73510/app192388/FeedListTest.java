/*
 * Drives the feed list screen end to end under Robolectric. A test may first start the local HTTP
 * server from StubServer, then launches RSSFeedActivity with a launcher intent and waits with
 * AppRunner.settle for the background load. It then inspects rows of the ListView held inside the
 * PullToRefreshListView. Touches are built as MotionEvents and sent to the pull view, so the
 * header label and scroll offset can be checked at each stage of a pull. The server field is
 * shared with the @After hook, which stops any server still running so the fixed port is free for
 * the next test.
 */
package com.mivorio.dev73510.app192388;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class FeedListTest {

    /**
     * Set by open(true) or by a test that starts its own server; null means there is nothing to
     * stop.
     */
    private HttpServer server;
    private RSSFeedActivity activity;
    private PullToRefreshListView pull;
    private ListView list;

    @After
    public void stopServer() {
        // open(false) never starts a server, so the field can still be null here.
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * With serverUp false nothing listens on the port, so the first load fails and the list stays
     * empty. The server has to be listening before the activity is built.
     */
    private void open(final boolean serverUp) throws Exception {
        if (serverUp) {
            server = StubServer.start();
        }
        // setup() takes the activity through create, start and resume, and settle waits for the
        // main looper and AsyncTask pool to go quiet, so rows exist before the fields below are
        // read.
        activity = Robolectric.buildActivity(RSSFeedActivity.class, AppRunner.launcher()).setup().get();
        AppRunner.settle();
        pull = (PullToRefreshListView) activity.findViewById(R.id.entry_list);
        // Rows live in the inner ListView, not in the pull view; getChildAt on it returns only
        // laid-out rows.
        list = pull.getRefreshableView();
    }

    /**
     * child is a view index among laid-out rows, not an adapter position, so it only reaches rows
     * currently on screen.
     */
    private String row(final int child, final int id) {
        return ((TextView) list.getChildAt(child).findViewById(id)).getText().toString();
    }

    private String headerLabel() {
        return ((TextView) activity.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    /**
     * Every event has x = 100 and down time 0, and only y changes. A move from 10 to 250 is
     * therefore a 240-pixel drag downward. The event is recycled after dispatch because obtain
     * takes it from a shared pool.
     */
    private void touch(final int action, final float y) {
        final MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100, y, 0);
        pull.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Pulls from the top, past the header, and releases. */
    private void pullAndRelease() throws Exception {
        touch(MotionEvent.ACTION_DOWN, 10);
        // The short move to 30 comes first; the pull test shows a 20-pixel drag gives the pull
        // label and only the jump to 250 reaches the release state.
        touch(MotionEvent.ACTION_MOVE, 30);
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        // The refresh runs in the background, so settle waits for it before the caller checks
        // rows.
        AppRunner.settle();
    }

    @Test
    public void openingListStoresFeedAndShowsItNewestFirst() throws Exception {
        open(true);
        // The order checked below is newest first.
        assertEquals(3, list.getCount());
        assertEquals("Library hours change", row(0, R.id.entry_title));
        assertEquals("Harbour lights festival opens", row(1, R.id.entry_title));
        assertEquals("The harbour festival opens with lights on the water.", row(1, R.id.entry_description));
        assertEquals("Council meeting", row(2, R.id.entry_title));
        // Row 2 has no summary, so its description view is GONE rather than showing empty text.
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.entry_description).getVisibility());
        assertTrue(row(2, R.id.entry_date).contains("2026"));
        final ImageView image = (ImageView) list.getChildAt(1).findViewById(R.id.thumbnail);
        // The shown bitmap is 120 pixels wide, the scaled thumbnail that FeedParserTest reads back
        // as 120x120, while ImageLoaderTest sees the served image.png at 240.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        final ImageView none = (ImageView) list.getChildAt(0).findViewById(R.id.thumbnail);
        // A row with no image falls back to rss_feed_default; the drawable's shadow records the
        // resource id it came from.
        assertEquals(R.drawable.rss_feed_default, shadowOf(none.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pullPastHeaderRefreshesAndAddsNoSecondRows() throws Exception {
        open(true);
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 30);
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), headerLabel());
        touch(MotionEvent.ACTION_MOVE, 250);
        // Past the header the label switches to release, and a negative scrollY means the pull
        // view has scrolled up to show the header above the list.
        assertEquals(activity.getString(R.string.pull_to_refresh_release_label), headerLabel());
        assertTrue(pull.getScrollY() < 0);
        // Dragging back to 60 drops the release state again, so the drag returns to 250 before the
        // finger lifts.
        touch(MotionEvent.ACTION_MOVE, 60);
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), headerLabel());
        touch(MotionEvent.ACTION_MOVE, 250);
        touch(MotionEvent.ACTION_UP, 250);
        // Right after ACTION_UP and before settle, the refreshing label shows because the refresh
        // has not run yet.
        assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), headerLabel());
        AppRunner.settle();
        assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), headerLabel());
        assertEquals(0, pull.getScrollY());
        // Still three rows after the refresh: stored entries are not added a second time.
        assertEquals(3, list.getCount());
    }

    @Test
    public void emptyListCanBePulledAndFailedRefreshKeepsRows() throws Exception {
        open(false);
        final View empty = activity.findViewById(android.R.id.empty);
        // The empty view is expected inside the pull view and registered as the list's empty view,
        // which is what lets the pull below start on a list with no rows.
        assertSame(pull, empty.getParent());
        assertSame(empty, list.getEmptyView());
        assertEquals(View.VISIBLE, empty.getVisibility());
        server = StubServer.start();
        pullAndRelease();
        assertEquals(3, list.getCount());
        // Nulled after stopping so the @After hook does not stop it again; the next pull then
        // fails to connect.
        server.stop(0);
        server = null;
        pullAndRelease();
        assertEquals(3, list.getCount());
        // A failed refresh keeps the three rows and still closes the header back to scroll 0.
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void tappingRowShowsEntryContentWhoseTelLinkDials() throws Exception {
        open(true);
        // Taps the second row; Robolectric records the started intent instead of launching it, and
        // the intent is then used to build RSSContentActivity by hand.
        list.performItemClick(list.getChildAt(1), 1, list.getAdapter().getItemId(1));
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        final RSSContentActivity content = Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
        final WebView web = (WebView) content.findViewById(R.id.webview);
        final ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(web).getLastLoadDataWithBaseURL();
        // The content is loaded as data with the entry's link as base URL, so relative links in it
        // resolve against the article page.
        assertEquals("http://localhost:8573/news/harbour.html", loaded.baseUrl);
        assertTrue(loaded.data.contains("href=\"tel:+15550100\""));

        final WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView loads nothing, so the client's callbacks are called directly to
        // drive the loading indicator.
        client.onPageStarted(web, loaded.baseUrl, null);
        assertTrue(content.pageLoading);
        assertEquals(View.VISIBLE, content.findViewById(R.id.loading).getVisibility());
        client.onPageFinished(web, loaded.baseUrl);
        assertEquals(View.GONE, content.findViewById(R.id.loading).getVisibility());
        // true means the app handles the tel: URL itself by starting an ACTION_DIAL intent instead
        // of letting the WebView navigate.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:+15550100"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(content).getNextStartedActivity().getAction());
    }
}
