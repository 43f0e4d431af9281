/*
 * Turns the date text of feeds into Dates and writes them back in one UTC form for storage. parse
 * tries each pattern in turn and keeps the first that reads the whole text. format writes the
 * stored form. Both take their SimpleDateFormat from a per-thread cache held through a
 * SoftReference, so formats are built once per thread and pattern and can be dropped by the
 * collector under memory pressure.
 */
package com.mivorio.dev73510.app192388;

import java.lang.ref.SoftReference;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the dates of feeds: RFC 822 (RSS) and ISO 8601 / RFC 3339 (Atom, and the stored pubdate).
 */
public final class DateParser {

    /** The stored form: UTC, so that it sorts as text in time order. */
    private static final String STORED = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Order matters: patterns with seconds come before those without, and the date-only pattern is
     * last, so a fuller match is always tried first; XXX reads an ISO 8601 zone, either Z or an
     * offset such as +02:00.
     */
    private static final String[] PATTERNS = {
        "EEE, d MMM yyyy HH:mm:ss Z", "EEE, d MMM yyyy HH:mm Z", "d MMM yyyy HH:mm:ss Z", "d MMM yyyy HH:mm Z",
        "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX", "yyyy-MM-dd"
    };

    /**
     * Per thread because a SimpleDateFormat keeps state while it parses and must not be shared
     * between threads.
     */
    private static final SoftHashMapThreadLocal formats = new SoftHashMapThreadLocal();

    private DateParser() {
    }

    /**
     * Returns null when text is null or matches none of the formats.
     */
    public static Date parse(final String text) {
        if (text == null) {
            return null;
        }
        // Fractions of a second are dropped: SimpleDateFormat reads them as milliseconds.
        final String value = text.trim().replaceFirst("(:\\d\\d)[.,]\\d+", "$1");
        for (final String pattern : PATTERNS) {
            final ParsePosition position = new ParsePosition(0);
            final Date date = format(pattern).parse(value, position);
            // A pattern that reads only a prefix, as yyyy-MM-dd would of a full timestamp with an
            // unreadable zone, is rejected, so text with trailing content never matches.
            if (date != null && position.getIndex() == value.length()) {
                return date;
            }
        }
        return null;
    }

    static String format(final Date date) {
        return format(STORED).format(date);
    }

    private static SimpleDateFormat format(final String pattern) {
        HashMap map = (HashMap) ((SoftReference) formats.get()).get();
        // Null when the collector has cleared the soft reference; a new empty map is then made and
        // stored for this thread.
        if (map == null) {
            map = new HashMap();
            formats.set(new SoftReference(map));
        }
        SimpleDateFormat format = (SimpleDateFormat) map.get(pattern);
        if (format == null) {
            // Locale.US so English day and month names are read whatever the device's locale.
            format = new SimpleDateFormat(pattern, Locale.US);
            // The stored pattern writes a literal Z, so formatting must be in UTC; in parsing,
            // patterns with a zone take it from the text, and yyyy-MM-dd alone yields midnight
            // UTC.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            map.put(pattern, format);
        }
        return format;
    }
}
