/*
 * Fallback callback whose onRetryViewCreated does nothing; the manager uses it when no callback is
 * given.
 */
package com.valrora.main.weight;

import android.view.View;

class NoOpCallback extends LoadingAndRetryCallback
{

	final LoadingAndRetryManager manager;

	NoOpCallback(LoadingAndRetryManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onRetryViewCreated(View view)
	{
	}
}
