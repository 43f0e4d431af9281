package com.mivorio.dev73510.app192388;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class FacebookWebViewClient extends WebViewClient {
    
    final Facebook18119 host;
    /**
     * Starts empty and records each URL this client handles from shouldOverrideUrlLoading.
     */
    String                   lastUrl = "";
    
    /**
     * Constructor.
     */
    FacebookWebViewClient(final Facebook18119 host) {
        this.host = host;
    }
    
    /**
     * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
     */
    @Override
    public final void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // onPageFinished clears this flag again, so it is true only while a page is loading.
        host.pageLoading = true;
        
        host.showLoading();
    }
    
    /**
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onPageFinished(final WebView view, final String url) {
        host.pageLoading = false;
        host.hideLoading();
        
        // Save cookies ...
        CookieSyncManager.getInstance().sync();
    }
    
    /**
     * @see android.webkit.WebViewClient#onLoadResource(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final void onLoadResource(final WebView view, final String url) {
    }
    
    /**
     * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int, java.lang.String, java.lang.String)
     */
    @Override
    public final void onReceivedError(final WebView view, final int errorCode, final String description,
        final String failingUrl) {
    }
    
    /**
     * @see android.webkit.WebViewClient#shouldInterceptRequest(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final WebResourceResponse shouldInterceptRequest(final WebView view, final String url) {
        return super.shouldInterceptRequest(view, url);
    }
    
    /**
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // Always returns true, so the WebView never loads a URL on its own. Each URL is either
        // sent to another app or loaded with loadUrl here.
        // A null or empty URL skips all scheme handling and goes straight to the choice between
        // external and in-view loading below.
        if (url != null && !url.equals("")) {
            final Uri uri = Uri.parse(url);
            // The scheme stays null if parsing gives nothing, and then only LinkUtils is
            // consulted.
            String scheme = null;
            if (uri != null) {
                scheme = uri.getScheme();
            }
            
            // We should intercept if we need to initiate a phone call, open up a maps
            // application or email client ...
            if (LinkUtils.canHandle(url) && LinkUtils.handle(host, url)) {
                // LinkUtils gets the first pick. The scheme checks below run only when it cannot
                // handle the URL or declines it.
                return true;
            } else if (scheme != null) {
                if (scheme.equals("tel")) {
                    // If no activity takes the dial intent, the tel URL is loaded in the WebView
                    // instead.
                    try {
                        final Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        host.startActivity(dialIntent);
                        lastUrl = url;
                        return true;
                    } catch (final Exception e) {
                        view.loadUrl(url);
                        lastUrl = url;
                        return true;
                    }
                } else if (scheme.equals("mailto") || scheme.equals("geo") || scheme.equals("market")) {
                    // mailto, geo and market URLs go to any app that can view them, with the same
                    // WebView fallback as tel.
                    try {
                        final Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        host.startActivity(viewIntent);
                        lastUrl = url;
                        return true;
                    } catch (final Exception e) {
                        view.loadUrl(url);
                        lastUrl = url;
                        return true;
                    }
                }
            }
        }
        
        // Every branch below records the URL in lastUrl, whichever way it ends up loading.
        if (host.openLinksExternally) {
            try {
                // We should intercept directly if the link was clicked and user wishes to open up the content in the
                // natural stock browser (external)
                // We only relay the URL to the natural stock browser, if it is not an asset.
                if (!URLUtil.isAssetUrl(url)) {
                    try {
                        LinkUtils.openInBrowser(view.getContext(), url);
                        lastUrl = url;
                    } catch (final ActivityNotFoundException e) {
                        // If something failed, just use the normal load behaviour ...
                        view.loadUrl(url);
                        lastUrl = url;
                    }
                } else {
                    view.loadUrl(url);
                    lastUrl = url;
                }
            } catch (final Exception e) {
                // If something failed, just use the normal load behaviour ...
                view.loadUrl(url);
                lastUrl = url;
            }
        } else {
            // We should intercept if we want to load the content inside the web view ...
            view.loadUrl(url);
            lastUrl = url;
        }
        
        return true;
    }
    
}
