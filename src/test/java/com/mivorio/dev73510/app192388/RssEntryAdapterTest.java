/*
 * Checks how RssEntryAdapter renders entries of different ages. Five entries for channel 3 are
 * inserted through the content resolver and queried back, and each row is built by getView with no
 * view to reuse. With false as the last constructor argument, rows are expected to have no
 * thumbnail view at all. Dates are checked against the relative and absolute forms the adapter
 * should pick by age.
 */
package com.mivorio.dev73510.app192388;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssEntryAdapterTest {

    @Test
    public void plainRowsShowRelativeDatesUnderThreeDaysAndHideEmptySummaries() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final long now = System.currentTimeMillis();
        // Ages in milliseconds: 30.5 seconds, 5 minutes, 2 hours, 25 hours and 10 days.
        final long[] ages = { 30500L, 300000L, 7200000L, 90000000L, 864000000L };
        for (int i = 0; i < ages.length; i++) {
            final ContentValues values = new ContentValues();
            values.put("channel_id", 3);
            values.put("title", "Entry " + i);
            values.put("link", "http://localhost/" + i);
            // Entry 0 has an empty summary; the others have two leading spaces, which the rows are
            // expected to trim.
            values.put("summary", i == 0 ? "" : "  Summary " + i);
            values.put("pubdate", DateParser.format(new Date(now - ages[i])));
            activity.getContentResolver().insert(EntryColumns.entriesUri, values);
        }
        final Cursor cursor = activity.getContentResolver().query(
            ContentUris.withAppendedId(EntryColumns.entriesListUri, 3), null, null, null, null);
        final ListView list = new ListView(activity);
        final RssEntryAdapter adapter = new RssEntryAdapter(activity, cursor, list, false);
        final String[] dates = new String[ages.length];
        // The query lists newest first and the ages rise with i, so position i shows entry i.
        for (int i = 0; i < ages.length; i++) {
            final View row = adapter.getView(i, null, list);
            assertNull(row.findViewById(R.id.thumbnail));
            dates[i] = ((TextView) row.findViewById(R.id.entry_date)).getText().toString();
            final TextView summary = (TextView) row.findViewById(R.id.entry_description);
            if (i == 0) {
                assertEquals(View.GONE, summary.getVisibility());
            } else {
                assertEquals("Summary " + i, summary.getText().toString());
            }
        }
        // Stored dates keep whole seconds only, so the expected values are cut to seconds the same
        // way.
        final Date old = new Date((now - ages[4]) / 1000 * 1000);
        final Date dayOld = new Date((now - ages[3]) / 1000 * 1000);
        // 30.5 seconds plus the time taken before rendering; the pattern accepts 30 to 59 seconds.
        assertTrue(dates[0], dates[0].matches("[3-5][0-9] seconds ago"));
        assertEquals("5 minutes ago", dates[1]);
        assertEquals("2 hours ago", dates[2]);
        // 25 hours is under three days, so it reads "1 day ago" plus the short time. The 10-day
        // entry falls back to the medium date and short time.
        assertEquals("1 day ago - " + DateFormat.getTimeInstance(DateFormat.SHORT).format(dayOld), dates[3]);
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(old) + " - "
            + DateFormat.getTimeInstance(DateFormat.SHORT).format(old), dates[4]);
        cursor.close();
    }
}
