/*
 * Runnable that switches a LoadingAndRetryLayout to its empty view when run.
 */
package com.valrora.main.weight;

class ShowEmptyTask implements Runnable
{

	final LoadingAndRetryLayout layout;

	ShowEmptyTask(LoadingAndRetryLayout layout)
	{
		this.layout = layout;
	}

	public void run()
	{
		layout.showView(layout.emptyView);
	}
}
