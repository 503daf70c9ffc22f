/*
 * Wraps a target Activity content view, Fragment view or plain View in a LoadingAndRetryLayout.
 * The wrapper is put at the target's position in its parent and reuses the target's layout params,
 * and the target becomes the wrapper's content. The loading, retry and empty views are then filled
 * in from the callback or the static defaults, and the callback is handed each resulting view. The
 * show* methods simply forward to the wrapper.
 */
package com.valrora.main.weight;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 用LoadingAndRetryLayout包裹目标View（Activity、Fragment或View），在内容、加载、重试、空布局之间切换。
 */
public class LoadingAndRetryManager {

	/**
	 * A resource id of 0 means that no layout resource is given.
	 */
	public static final int NONE = 0;

	public LoadingAndRetryLayout layout;
	/**
	 * These static defaults are shared by every manager. They apply only when a callback reports
	 * that it has no layout of that kind.
	 */
	public static int defaultLoadingRes = NONE;

	public static int defaultRetryRes = NONE;

	public static int defaultEmptyRes = NONE;

	/**
	 * The field initializer runs before the constructor body, so a null callback can fall back to
	 * this instance.
	 */
	public LoadingAndRetryCallback defaultCallback = new NoOpCallback(this);

	public LoadingAndRetryManager(Object tag, LoadingAndRetryCallback callback) {
		Context context = null;
		ViewGroup contentParent = null;
		if (callback == null) {
			callback = defaultCallback;
		}
		if (tag instanceof Activity) {
			Activity activity = (Activity) tag;
			context = activity;
			contentParent = (ViewGroup) activity
					.findViewById(android.R.id.content);
		} else if (tag instanceof Fragment) {
			Fragment fragment = (Fragment) tag;
			context = fragment.getActivity();
			// The fragment's view must already exist and have a parent.
			contentParent = (ViewGroup) fragment.getView().getParent();
		} else if (tag instanceof View) {
			View view = (View) tag;
			context = view.getContext();
			contentParent = (ViewGroup) view.getParent();
		} else {
			throw new IllegalArgumentException(
					"the argument's type must be Fragment or Activity: init(context)");
		}
		// For an Activity or Fragment the parent's first child is taken as the target. For a View
		// the index is searched, and it stays 0 if the view is not found.
		int indexOfTargetView = 0;
		View targetView = null;
		final int childrenCount = contentParent.getChildCount();
		if (tag instanceof View) {
			targetView = (View) tag;
			for (int i = 0; i < childrenCount; i++) {
				// 找到target对应的View在父布局中的位置
				if (contentParent.getChildAt(i) == targetView) {
					indexOfTargetView = i;
					break;
				}
			}
		} else {
			targetView = contentParent.getChildAt(indexOfTargetView);
		}
		// A view can have only one parent, so the target is detached before the wrapper adopts it.
		contentParent.removeView(targetView);
		LoadingAndRetryLayout loadingAndRetryLayout = new LoadingAndRetryLayout(context);
		// 将target对应的View加入到状态切换的Layout中去
		contentParent.addView(loadingAndRetryLayout, indexOfTargetView,targetView.getLayoutParams());
		loadingAndRetryLayout.setContentView(targetView);
		// All three state views are set before any onXxxViewCreated call, so each callback
		// receives the view that is actually installed.
		applyLoadingState(callback, loadingAndRetryLayout);
		applyRetryState(callback, loadingAndRetryLayout);
		applyEmptyState(callback, loadingAndRetryLayout);
		callback.onRetryViewCreated(loadingAndRetryLayout.getRetryView());
		callback.onLoadingViewCreated(loadingAndRetryLayout.getLoadingView());
		callback.onEmptyViewCreated(loadingAndRetryLayout.getEmptyView());
		layout = loadingAndRetryLayout;
	}

	/**
	 * The order of choice is the callback's layout id, then a view created by the callback, then
	 * the static default. If none of these applies, the empty view is left unset. The loading and
	 * retry variants follow the same order.
	 */
	private void applyEmptyState(LoadingAndRetryCallback callback,
			LoadingAndRetryLayout layout) {
		if (callback.hasEmptyLayout()) {
			int layoutId = callback.getEmptyLayoutId();
			if (layoutId != NONE) {
				layout.setEmptyView(layoutId);
			} else {
				layout.setEmptyView(callback.createEmptyView());
			}
		} else {
			if (defaultEmptyRes != NONE) {
				layout.setEmptyView(defaultEmptyRes);
			}
		}
	}

	private void applyLoadingState(LoadingAndRetryCallback callback,
			LoadingAndRetryLayout layout) {
		if (callback.hasLoadingLayout()) {
			int layoutId = callback.getLoadingLayoutId();
			if (layoutId != NONE) {
				layout.setLoadingView(layoutId);
			} else {
				layout.setLoadingView(callback.createLoadingView());
			}
		} else {
			if (defaultLoadingRes != NONE) {
				layout.setLoadingView(defaultLoadingRes);
			}
		}
	}

	private void applyRetryState(LoadingAndRetryCallback callback,
			LoadingAndRetryLayout layout) {
		if (callback.hasRetryLayout()) {
			int layoutId = callback.getRetryLayoutId();
			if (layoutId != NONE) {
				layout.setRetryView(layoutId);
			} else {
				layout.setRetryView(callback.createRetryView());
			}
		} else {
			if (defaultRetryRes != NONE) {
				layout.setRetryView(defaultRetryRes);
			}
		}
	}
	/**
	 * Same as calling the constructor directly.
	 */
	public static LoadingAndRetryManager create(Object target,LoadingAndRetryCallback callback) {
		return new LoadingAndRetryManager(target, callback);
	}

	/**
	 * 显示加载到的内容
	 */
	public void showContent() {
		layout.showContent();
	}

	/**
	 * 显示正在加载的情况
	 */
	public void showLoading() {
		layout.showLoading();
	}

	/**
	 * 显示加载错误的情况
	 */
	public void showRetry() {
		layout.showRetry();
	}
	public void showEmpty() {
		layout.showEmpty();
	}
}
