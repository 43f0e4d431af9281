/*
 * Runs FeedParser against files served by the local server and reads the results back through the
 * app's ContentResolver. Every parse stores entries for channel 7, and entries() lists them via
 * EntryColumns.entriesListUri with that id appended. A server is started before and stopped after
 * each test. DateParser is checked on its own because pubdate is stored as text, and sorting by it
 * must match time order.
 */
package com.mivorio.dev73510.app192388;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FeedParserTest {

    /**
     * Built from StubServer.PORT so the URLs match the port the server binds.
     */
    private static final String BASE = "http://localhost:" + StubServer.PORT + "/";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private Cursor entries() {
        // The rows come back newest first: the first row read below is the later post.
        return resolver.query(ContentUris.withAppendedId(EntryColumns.entriesListUri, 7), null, null, null, null);
    }

    private static String get(final Cursor cursor, final String column) {
        // getColumnIndexOrThrow makes a misspelled column fail loudly instead of reading index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Test
    public void atomEntriesTakeTheirHtmlLinkResolvedAgainstXmlBase() {
        assertTrue(new FeedParser(resolver, 7, false).parse(BASE + "atom.xml"));
        final Cursor cursor = entries();
        // Rows are ordered newest first, so the later "Second post" comes before the first post.
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Second post", get(cursor, "title"));
        // The two links resolve under different paths, blog/ and blog/posts/, so each entry's own
        // base is applied.
        assertEquals(BASE + "blog/second.html", get(cursor, "link"));
        // Dates are stored as UTC text ending in Z, whatever offset the feed used.
        assertEquals("2026-12-11T07:00:00Z", get(cursor, "pubdate"));
        // An entry with only content gets that text as its summary.
        assertEquals("Only content here.", get(cursor, "summary"));
        cursor.moveToNext();
        assertEquals(BASE + "blog/posts/first.html", get(cursor, "link"));
        assertEquals("2026-12-09T07:15:00Z", get(cursor, "pubdate"));
        assertEquals("A short summary.", get(cursor, "summary"));
        assertEquals("<p>The full <b>first</b> post.</p>", get(cursor, "content"));
        cursor.close();
    }

    @Test
    public void rssItemsStoreSummaryAndScaledThumbnailOnce() throws Exception {
        assertTrue(new FeedParser(resolver, 7, true).parse(BASE + "rss.xml"));
        // Parsing the same feed twice still leaves three rows, so entries already stored are not
        // inserted again.
        assertTrue(new FeedParser(resolver, 7, true).parse(BASE + "rss.xml"));
        final Cursor cursor = entries();
        assertEquals(3, cursor.getCount());
        cursor.moveToFirst();
        // No description: content:encoded stands in, and the summary is cut to 300 characters.
        assertEquals(300, get(cursor, "summary").length());
        assertTrue(get(cursor, "description").startsWith("<p>From January"));
        // An item with no image stores an empty thumb, not null.
        assertEquals("", get(cursor, "thumb"));
        cursor.moveToNext();
        assertEquals(BASE + "image.png", get(cursor, "media_link"));
        // Column 0 is taken as the row _id. Opening the entry URI as a stream returns the stored
        // thumbnail bytes.
        final Uri uri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getLong(0));
        cursor.close();
        try (InputStream in = resolver.openInputStream(uri)) {
            final Bitmap bitmap = BitmapFactory.decodeStream(in);
            assertEquals(120, bitmap.getWidth());
            assertEquals(120, bitmap.getHeight());
        }
    }

    @Test
    public void failedDownloadsStoreNothing() {
        final FeedParser parser = new FeedParser(resolver, 7, true);
        // Each call fails for a different reason: image.png is not a feed, missing.xml gets a 404,
        // "not a url" cannot be parsed, and after the stop nothing accepts the connection. None of
        // them may store a row.
        assertFalse(parser.parse(BASE + "image.png"));
        assertFalse(parser.parse(BASE + "missing.xml"));
        assertFalse(parser.parse("not a url"));
        server.stop(0);
        assertFalse(parser.parse(BASE + "rss.xml"));
        final Cursor cursor = entries();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void datesOfBothFormatsAreReadAndStoredInTimeOrder() {
        final Date rfc822 = DateParser.parse("Tue, 08 Dec 2026 09:00:00 GMT");
        // Same instant in other notations: 10:00 at +0100 and 04:00 at -05:00 are both 09:00 GMT,
        // and the .123 fraction is dropped, since the Dates compare equal.
        assertEquals(rfc822, DateParser.parse("8 Dec 2026 10:00:00 +0100"));
        assertEquals(rfc822, DateParser.parse("2026-12-08T04:00:00.123-05:00"));
        // format writes UTC with a Z and no fraction, and parse reads that form back to the same
        // Date.
        assertEquals("2026-12-08T09:00:00Z", DateParser.format(rfc822));
        assertEquals(rfc822, DateParser.parse(DateParser.format(rfc822)));
        // A date with no time reads as midnight UTC.
        assertEquals("2026-12-08T00:00:00Z", DateParser.format(DateParser.parse("2026-12-08")));
        // One second later formats to a larger string, so text order matches time order.
        assertTrue(DateParser.format(rfc822).compareTo(DateParser.format(new Date(rfc822.getTime() + 1000))) < 0);
        // Unreadable text and null both give null instead of throwing.
        assertNull(DateParser.parse("yesterday"));
        assertNull(DateParser.parse(null));
    }
}
