/*
 * Checks ImageLoader's asynchronous path. When the image is not cached, load returns null and
 * later hands the drawable to the callback on the main looper. Once cached, load returns it at
 * once, even with no callback. A URL that gets a 404 never reaches its callback. Loading runs on
 * another thread, so the test alternates sleeping and idling the main looper.
 */
package com.mivorio.dev73510.app192388;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void imageArrivesThroughCallbackThenComesFromCacheAndFailureNeverCallsBack() throws Exception {
        final HttpServer server = StubServer.start();
        try {
            final String url = "http://localhost:" + StubServer.PORT + "/image.png";
            final ImageLoader loader = ImageLoader.create();
            final ImageView view = new ImageView(RuntimeEnvironment.getApplication());
            assertNull(loader.load(url, new ImageViewCallback(view, url)));
            // Polls at most 500 times at 10 ms each, about five seconds, and stops once the
            // drawable arrives.
            for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(240, view.getDrawable().getIntrinsicWidth());
            final Drawable cached = loader.load(url, null);
            assertEquals(240, cached.getIntrinsicWidth());

            final ImageView failed = new ImageView(RuntimeEnvironment.getApplication());
            assertNull(loader.load(url + ".missing", new ImageViewCallback(failed, url + ".missing")));
            // A fixed wait: this only shows that no callback came within about half a second.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(failed.getDrawable());
        } finally {
            server.stop(0);
        }
    }
}
