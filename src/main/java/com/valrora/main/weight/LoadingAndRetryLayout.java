/*
 * Holds up to four children in a FrameLayout, one per state: the content fills the frame and each
 * state view is added hidden. Each show method makes its state's view the only visible one,
 * running at once on the main thread or posting a task otherwise, so callers on any thread can
 * switch states. Setting a state view replaces the earlier one, and a state with no view is
 * ignored, leaving the display unchanged.
 */
package com.valrora.main.weight;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包裹目标View的布局，在内容、加载、重试、空布局之间切换，同一时间只显示其中一个。
 */
public class LoadingAndRetryLayout extends FrameLayout {

	View contentView;
	View loadingView;
	View retryView;
	View emptyView;
	private LayoutInflater inflater;

	public LoadingAndRetryLayout(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 切换到某个状态：主线程直接切换，其他线程post到主线程。
	 */
	private boolean isMainThread() {
		// A thread without a looper gets null from myLooper, so it counts as not main and its
		// request is posted.
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public void showContent() {
		if (isMainThread()) {
			showView(contentView);
		} else {
			// View.post queues the task until the view is attached, so a switch requested before
			// attaching runs once it is.
			post(new ShowContentTask(this));
		}
	}

	public void showLoading() {
		if (isMainThread()) {
			showView(loadingView);
		} else {
			post(new ShowLoadingTask(this));
		}
	}

	public void showRetry() {
		if (isMainThread()) {
			showView(retryView);
		} else {
			post(new ShowRetryTask(this));
		}
	}

	public void showEmpty() {
		if (isMainThread()) {
			showView(emptyView);
		} else {
			post(new ShowEmptyTask(this));
		}
	}

	/**
	 * 显示给定的View，隐藏其余三个；View为null（未设置该状态）时不变。
	 */
	void showView(View view) {
		if (view == null) {
			return;
		}
		// The array is built from the current fields on every call, so views replaced since
		// earlier calls are covered.
		View[] views = {contentView, loadingView, retryView, emptyView};
		for (View v : views) {
			if (v != null) {
				// With all four set, showRetry leaves retryView VISIBLE and the other three GONE;
				// null slots are skipped.
				v.setVisibility(v == view ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * 目标View铺满本布局（它原来的LayoutParams已交给本布局）。
	 */
	public View setContentView(View view) {
		// Any previous content view is detached first, so at most one content child exists.
		removeView(contentView);
		contentView = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return view;
	}

	public View setLoadingView(int layoutId) {
		// Inflated with this as parent but not attached, so the root's layout params are read for
		// a FrameLayout; replaceStateView does the attaching.
		return setLoadingView(inflater.inflate(layoutId, this, false));
	}

	public View setLoadingView(View view) {
		loadingView = replaceStateView(loadingView, view);
		return view;
	}

	public View setRetryView(int layoutId) {
		return setRetryView(inflater.inflate(layoutId, this, false));
	}

	public View setRetryView(View view) {
		retryView = replaceStateView(retryView, view);
		return view;
	}

	public View setEmptyView(int layoutId) {
		return setEmptyView(inflater.inflate(layoutId, this, false));
	}

	public View setEmptyView(View view) {
		emptyView = replaceStateView(emptyView, view);
		return view;
	}

	/**
	 * 新的状态View替换旧的，先隐藏，等show*()时再显示。
	 */
	private View replaceStateView(View old, View view) {
		// The old view is removed even when the new one is null, so passing null clears that state
		// and its show method becomes a no-op.
		removeView(old);
		if (view != null) {
			view.setVisibility(View.GONE);
			// Added after the existing children, so a state view is drawn above the content.
			addView(view);
		}
		return view;
	}

	public View getLoadingView() {
		return loadingView;
	}

	public View getRetryView() {
		return retryView;
	}

	public View getEmptyView() {
		return emptyView;
	}
}
