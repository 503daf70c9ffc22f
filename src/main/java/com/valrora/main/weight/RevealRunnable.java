package com.valrora.main.weight;

import android.view.View;

class RevealRunnable implements Runnable
{

	final NewDetailWebView.ContentWebViewClient client;

	RevealRunnable(NewDetailWebView.ContentWebViewClient client)
	{
		super();
		this.client = client;
	}

	public void run()
	{
		// Skips the reveal if a load error was flagged by the time this runs.
		if (client.owner.loadError)
			return;
		client.owner.shareLayout.setVisibility(View.VISIBLE);
	}
}
