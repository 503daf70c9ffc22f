package com.valrora.main.weight;

class RevealRunnable implements Runnable
{

	final NewDetailWebView.ContentWebViewClient task;

	RevealRunnable(NewDetailWebView.ContentWebViewClient contentwebviewclient)
	{
		super();
		this.task = contentwebviewclient;
	}

	public void run()
	{
		// Skips the reveal if a load error was flagged by the time this runs; 0 is View.VISIBLE.
		if (task.owner.loadError)
			return;
		task.owner.shareLayout.setVisibility(0);
	}
}
