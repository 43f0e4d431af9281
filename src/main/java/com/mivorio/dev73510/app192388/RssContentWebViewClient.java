/*
 * WebViewClient for the RSS content screen that mirrors page loading into the activity's loading
 * flag and indicator and routes every link. tel links open the dialer, and mailto, geo and market
 * links open a viewing app. Any other link opens in an external browser when the hit test reports
 * a tapped element, and otherwise loads inside the WebView. Each branch falls back to loadUrl if
 * starting another app fails.
 */
package com.mivorio.dev73510.app192388;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RssContentWebViewClient extends WebViewClient {
    
    final RSSContentActivity activity;
    
    /**
     * Constructor.
     */
    RssContentWebViewClient(final RSSContentActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        activity.pageLoading = true;
        
        activity.showLoading();
    }
    
    @Override
    public final void onPageFinished(final WebView view, final String url) {
        activity.pageLoading = false;
        
        activity.hideLoading();
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Matching is by exact prefix and is case-sensitive, so an uppercase TEL: link takes the
        // general branch.
        if (url.startsWith("tel:")) {
            try {
                final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(dialIntent);
            } catch (final Exception e) {
                view.loadUrl(url);
            }
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(viewIntent);
            } catch (final Exception e) {
                view.loadUrl(url);
            }
        } else {
            boolean goExternal = false;
            
            // Links the user actually clicked open externally
            final WebView.HitTestResult result = view.getHitTestResult();
            // Type 0 is HitTestResult.UNKNOWN_TYPE. Any other type means the hit test found a link
            // or element under the touch.
            if (result != null && result.getType() != 0) {
                goExternal = true;
            }
            
            if (goExternal) {
                try {
                    // Asset URLs stay in the WebView, because they point inside the app's own
                    // package.
                    if (!URLUtil.isAssetUrl(url)) {
                        try {
                            LinkUtils.openInBrowser(view.getContext(), url);
                        } catch (final ActivityNotFoundException e) {
                            view.loadUrl(url);
                        }
                    } else {
                        view.loadUrl(url);
                    }
                } catch (final Exception e) {
                    view.loadUrl(url);
                }
            } else {
                view.loadUrl(url);
            }
        }
        
        // Returning true stops the WebView from loading the URL itself; pages load only through
        // the loadUrl calls above.
        return true;
    }
}
