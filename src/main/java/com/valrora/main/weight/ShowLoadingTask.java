/*
 * Runnable that switches a LoadingAndRetryLayout to its loading view when run.
 */
package com.valrora.main.weight;

class ShowLoadingTask implements Runnable
{

	final LoadingAndRetryLayout layout;

	ShowLoadingTask(LoadingAndRetryLayout layout)
	{
		this.layout = layout;
	}

	public void run()
	{
		layout.showView(layout.loadingView);
	}
}
