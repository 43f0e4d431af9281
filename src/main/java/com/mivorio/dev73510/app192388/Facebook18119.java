/*
 * Shows the page of the facebook_url setting in a WebView and lets FacebookWebViewClient drive a
 * loading indicator and decide where clicked links go. The client sets pageLoading and calls
 * showLoading and hideLoading; openLinksExternally is read from resources once, but is a plain
 * field, so a later change takes effect at the next click.
 */
package com.mivorio.dev73510.app192388;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * The Facebook page of the facebook_url setting in a WebView.
 */
public final class Facebook18119 extends Activity {

	/** True while a page loads; set by FacebookWebViewClient. */
	boolean pageLoading = false;
	/** Clicked links open in the browser instead of the view. */
	boolean openLinksExternally;
	/**
	 * The indicator view shown while a page loads.
	 */
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FacebookWebViewClient syncs the cookies after each page.
		CookieSyncManager.createInstance(this);
		setContentView(R.layout.web_screen);
		// Read before the client is set and the first page loads, so that every link click sees
		// it.
		openLinksExternally = getResources().getBoolean(R.bool.open_links_externally);
		loading = findViewById(R.id.loading);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new FacebookWebViewClient(this));
		// Loaded after the client is set, so that the first page's start and finish reach the
		// client too.
		webView.loadUrl(getString(R.string.facebook_url));
	}

	void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	/**
	 * GONE rather than INVISIBLE, so that the indicator takes no space once the page is shown.
	 */
	void hideLoading() {
		loading.setVisibility(View.GONE);
	}
}
