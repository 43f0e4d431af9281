/*
 * Routes links from a WebView to other apps: canHandle picks out intent links, handle starts the
 * activity such a link describes, and openInBrowser opens any URL in a viewing app. handle reports
 * failure by returning false, while openInBrowser lets ActivityNotFoundException reach its caller.
 */
package com.mivorio.dev73510.app192388;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

/**
 * Links that a web page hands to other apps.
 */
final class LinkUtils {

    private LinkUtils() {
    }

    /**
     * Android intent links ("intent:..."), which a WebView cannot load.
     */
    static boolean canHandle(final String url) {
        // A plain prefix test, so it is case-sensitive and needs a non-null url.
        return url.startsWith("intent:");
    }

    /**
     * Starts the link's intent; false when it can't be read or no app takes it.
     */
    static boolean handle(final Activity activity, final String url) {
        try {
            // URI_INTENT_SCHEME reads the whole intent from the link, including its action, data
            // and scheme.
            activity.startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            return true;
        } catch (final URISyntaxException e) {
            return false;
        } catch (final ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Throws ActivityNotFoundException when no browser takes the URL.
     */
    static void openInBrowser(final Context context, final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed when context is not an Activity, since starting an activity from other contexts
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
