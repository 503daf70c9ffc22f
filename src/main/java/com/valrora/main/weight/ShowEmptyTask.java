package com.valrora.main.weight;

/**
 * Switches to the empty view; layout.emptyView is read when the task runs.
 */
class ShowEmptyTask implements Runnable
{

	final LoadingAndRetryLayout layout;

	ShowEmptyTask(LoadingAndRetryLayout loadingandretrylayout)
	{
		this.layout = loadingandretrylayout;
	}

	public void run()
	{
		layout.showView(layout.emptyView);
	}
}
