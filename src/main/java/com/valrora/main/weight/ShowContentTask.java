/*
 * Runnable that switches a LoadingAndRetryLayout to its content view when run.
 */
package com.valrora.main.weight;

class ShowContentTask implements Runnable
{

	final LoadingAndRetryLayout layout;

	ShowContentTask(LoadingAndRetryLayout layout)
	{
		this.layout = layout;
	}

	public void run()
	{
		layout.showView(layout.contentView);
	}
}
