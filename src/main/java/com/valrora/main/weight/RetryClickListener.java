/*
 * Click handler that hides a NewDetailWebView's error view, unblocks network images and reloads
 * its sourceUrl.
 */
package com.valrora.main.weight;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final NewDetailWebView webView;

	RetryClickListener(NewDetailWebView newDetailWebView) {
		super();
		this.webView = newDetailWebView;
	}

	public void onClick(View view) {
		webView.hideErrorView();
		webView.getSettings().setBlockNetworkImage(false);
		webView.loadUrl(webView.sourceUrl);
	}
}
