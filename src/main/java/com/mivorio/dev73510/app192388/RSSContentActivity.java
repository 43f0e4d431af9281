/*
 * Looks up one stored entry through the provider and shows its HTML in a WebView, with the entry's
 * link as base URL. RssContentWebViewClient drives the loading indicator through pageLoading,
 * showLoading and hideLoading.
 */
package com.mivorio.dev73510.app192388;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows the entry of the intent's URI: its content, else its description, based at its link.
 */
public final class RSSContentActivity extends Activity {

	/** True while a page loads; set by RssContentWebViewClient. */
	boolean pageLoading = false;
	private View loading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_screen);
		loading = findViewById(R.id.loading);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new RssContentWebViewClient(this));

		// Column order here fixes the indexes 0, 1 and 2 read below.
		Cursor cursor = getContentResolver().query(getIntent().getData(),
				new String[] { "content", "description", "link" }, null, null, null);
		try {
			// Without a matching row nothing is loaded and the view stays empty.
			if (cursor.moveToFirst()) {
				String html = cursor.getString(0);
				// An empty content falls back to the description.
				if (html == null || html.equals("")) {
					html = cursor.getString(1);
				}
				// The link as base URL makes relative links and images in the HTML resolve against
				// the entry's page.
				webView.loadDataWithBaseURL(cursor.getString(2), html, "text/html", "utf-8", null);
			}
		} finally {
			cursor.close();
		}
	}

	void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loading.setVisibility(View.GONE);
	}
}
