package com.mivorio.dev73510.app192388;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The host's part of starting the app here, where Robolectric stands in for Android: serves
 * stubs/www at the settings' address, starts each launcher activity as Android would, lets its
 * background work finish and prints what its screen holds. Run: mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
public final class AppRunner {

    @Test
    public void run() throws Exception {
        final HttpServer server = StubServer.start();
        try {
            final RSSFeedActivity feed = Robolectric.buildActivity(RSSFeedActivity.class, launcher()).setup().get();
            settle();
            final ListView list = ((PullToRefreshListView) feed.findViewById(R.id.entry_list)).getRefreshableView();
            System.out.println("Entry list: " + list.getCount() + " entries");
            for (int i = 0; i < list.getChildCount(); i++) {
                final View row = list.getChildAt(i);
                final TextView summary = (TextView) row.findViewById(R.id.entry_description);
                System.out.println("- " + text(row, R.id.entry_title)
                    + "\n  summary: " + (summary.getVisibility() == View.VISIBLE ? summary.getText() : "(hidden)")
                    + "\n  date: " + text(row, R.id.entry_date)
                    + "\n  thumbnail: " + thumbnail((ImageView) row.findViewById(R.id.thumbnail)));
            }
            final Facebook18119 facebook = Robolectric.buildActivity(Facebook18119.class, launcher()).setup().get();
            settle();
            System.out.println("Facebook page: "
                + shadowOf((WebView) facebook.findViewById(R.id.webview)).getLastLoadedUrl());
        } finally {
            server.stop(0);
        }
    }

    static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    private static CharSequence text(final View row, final int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    private static String thumbnail(final ImageView view) {
        if (view == null) {
            return "(none in this layout)";
        }
        final Drawable drawable = view.getDrawable();
        if (drawable != null && shadowOf(drawable).getCreatedFromResId() == R.drawable.rss_feed_default) {
            return "default image";
        }
        return drawable instanceof BitmapDrawable ? "image " + drawable.getIntrinsicWidth() + "x"
            + drawable.getIntrinsicHeight() : "none";
    }

    /**
     * Runs the main looper until it and the AsyncTask threads have nothing left to do.
     */
    public static void settle() throws InterruptedException {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        final ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            main.idleFor(Duration.ofMillis(20));
            final boolean idle = pool.getTaskCount() == pool.getCompletedTaskCount()
                && main.getNextScheduledTaskTime().isZero();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(10);
        }
    }
}
