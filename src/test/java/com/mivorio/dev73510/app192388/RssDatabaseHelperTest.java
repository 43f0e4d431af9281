/*
 * Tests what RssDatabaseHelper does when the rssfeed database is opened: trimming channels that
 * hold too many entries, and upgrading a version 1 schema. Each test writes rows through a raw
 * SQLiteDatabase, closes it, and then opens a fresh helper so the helper's open-time code runs
 * against those rows.
 */
package com.mivorio.dev73510.app192388;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RssDatabaseHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void openingCutsChannelOver200EntriesToItsNewest100AndDeletesTheirFiles() throws Exception {
        // This first helper creates the current schema the inserts rely on.
        final SQLiteDatabase db = new RssDatabaseHelper(context).getWritableDatabase();
        db.execSQL("INSERT INTO rssfeed_channel (_id, link) VALUES (1, 'http://localhost/feed')");
        final File oldest = new File(context.getCacheDir(), "oldest.jpg");
        assertTrue(oldest.createNewFile());
        for (int i = 0; i < 201; i++) {
            final ContentValues values = new ContentValues();
            values.put("channel_id", 1);
            // Inserted out of time order: trimming goes by pubdate.
            values.put("pubdate", DateParser.format(new Date((i * 7 % 201) * 60000L)));
            // Only the oldest row points at a real file, so its deletion can be checked.
            values.put("_data", i == 0 ? oldest.getPath() : "");
            db.insert("rssfeed_entry", null, values);
        }
        db.close();

        final Cursor cursor = new RssDatabaseHelper(context).getReadableDatabase()
            .rawQuery("SELECT COUNT(*), MIN(pubdate) FROM rssfeed_entry WHERE channel_id = 1", null);
        cursor.moveToFirst();
        // 201 rows is over 200, so only the newest 100, minutes 101 to 200, remain, and
        // MIN(pubdate) is minute 101.
        assertEquals(100, cursor.getInt(0));
        assertEquals(DateParser.format(new Date(101 * 60000L)), cursor.getString(1));
        // The minute-0 row was trimmed, so the file named in its _data is gone too.
        assertFalse(oldest.exists());
        cursor.close();
    }

    @Test
    public void version1IsUpgradedByAddingMediaLink() {
        // Deleting first means the version 1 file is built from scratch, not opened with a current
        // schema.
        context.deleteDatabase("rssfeed.db");
        final SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("rssfeed.db"), null);
        v1.execSQL("CREATE TABLE rssfeed_channel (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT UNIQUE, link TEXT UNIQUE, last_update TEXT)");
        v1.execSQL("CREATE TABLE rssfeed_entry (_id INTEGER PRIMARY KEY AUTOINCREMENT, channel_id INTEGER, title TEXT, pubdate TEXT, _data TEXT)");
        v1.execSQL("INSERT INTO rssfeed_entry (channel_id, title) VALUES (1, 'kept')");
        // Version 1 makes the next helper open run its upgrade path.
        v1.setVersion(1);
        v1.close();

        final Cursor cursor = new RssDatabaseHelper(context).getReadableDatabase()
            .rawQuery("SELECT title, media_link FROM rssfeed_entry", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("kept", cursor.getString(0));
        cursor.close();
    }
}
