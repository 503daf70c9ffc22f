/*
 * Runnable that switches a LoadingAndRetryLayout to its retry view when run.
 */
package com.valrora.main.weight;

class ShowRetryTask implements Runnable
{

	final LoadingAndRetryLayout layout;

	ShowRetryTask(LoadingAndRetryLayout layout)
	{
		this.layout = layout;
	}

	public void run()
	{
		layout.showView(layout.retryView);
	}
}
