package com.valrora.main.weight;

import android.view.View;

/**
 * Fallback used when no callback is given; the retry-view hook does nothing.
 */
class NoOpCallback extends RetryClickListener2
{

	final LoadingAndRetryManager manager;

	NoOpCallback(LoadingAndRetryManager loadingandretryman)
	{
		this.manager = loadingandretryman;
	}

	@Override
	public void onRetryViewCreated(View view)
	{
	}
}
