/*
 * Base callback with neutral defaults: a state counts as supplied when a subclass overrides its
 * layout id or its create method. Subclasses override only what they need, and the created-view
 * hooks then receive the finished views; for the retry view the hook forwards to onRetryClick.
 */
package com.valrora.main.weight;

import android.view.View;

/**
 * LoadingAndRetryManager的回调：提供加载、重试、空布局（布局id或自建View），并在各View创建后收到它们。
 * 布局id为0（NONE）且不自建View时，使用管理器的静态默认布局。
 */
public abstract class LoadingAndRetryCallback {

	public boolean hasLoadingLayout() {
		// The create method is actually called here just to test for null, so a subclass's create
		// method runs once for this check alone.
		return getLoadingLayoutId() != LoadingAndRetryManager.NONE || createLoadingView() != null;
	}

	public boolean hasRetryLayout() {
		return getRetryLayoutId() != LoadingAndRetryManager.NONE || createRetryView() != null;
	}

	public boolean hasEmptyLayout() {
		return getEmptyLayoutId() != LoadingAndRetryManager.NONE || createEmptyView() != null;
	}

	public int getLoadingLayoutId() {
		return LoadingAndRetryManager.NONE;
	}

	public int getRetryLayoutId() {
		return LoadingAndRetryManager.NONE;
	}

	public int getEmptyLayoutId() {
		return LoadingAndRetryManager.NONE;
	}

	public View createLoadingView() {
		return null;
	}

	public View createRetryView() {
		return null;
	}

	public View createEmptyView() {
		return null;
	}

	/**
	 * 重试View创建后调用，交给onRetryClick绑定点击事件。
	 */
	public void onRetryViewCreated(View retryView) {
		// A subclass that overrides this without calling super loses the forwarding, and
		// onRetryClick is then never called.
		onRetryClick(retryView);
	}

	/**
	 * 子类在这里给重试View绑定重新加载的点击事件。
	 */
	public void onRetryClick(View retryView) {
	}

	public void onLoadingViewCreated(View loadingView) {
	}

	public void onEmptyViewCreated(View emptyView) {
	}
}
