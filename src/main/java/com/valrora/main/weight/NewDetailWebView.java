/*
 * A WebView for article detail pages that builds its own surrounding screen: initView inflates a
 * layout, puts itself and a share bar into a vertical content container, and getLayout returns the
 * outer frame that holds it all. ContentWebViewClient switches a progress frame, the main content
 * and two menus taken from the host activity's window as pages start, fail and finish, then asks
 * the page script for its image list. JsBridge stores that list in imageUrls, which taps on image
 * links later read to open a viewer at the right position. Link taps are routed by URL shape to
 * other activities, and CustomChromeClient moves page-requested fullscreen views into a separate
 * container. The loadError flag is shared between error handling and onPageFinished.
 */
package com.valrora.main.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.model.TagSelection;
import com.valrora.main.util.BuildPropReader;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.ShareHelper;
import com.valrora.main.util.SpUtil;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.youxunnew.H5videoActivity;
import com.valrora.main.youxunnew.NewDetailActivity;
import com.valrora.main.youxunnew.NewDetailImgActivity;
import com.valrora.main.youxunnew.OutPageActivity;
import com.valrora.main.youxunnew.R;
import com.valrora.main.youxunnew.SpecialNewActivity;
import com.valrora.main.youxunnew.VideoActivity;
import com.valrora.main.weight.RetryClickListener;
import com.valrora.main.weight.RevealRunnable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class NewDetailWebView extends WebView {
	private static final String TAG = "HTML5CustomWebView";
	private PlayVideoListener playVideoListener;
	/**
	 * Holds the page's fullscreen view while it is shown; hidden again when the view is removed.
	 */
	private FrameLayout fullscreenContainer;//全屏容器
	private SwipeListener flingListener;
	/**
	 * Non-null only while a fullscreen view is shown; isCustomViewShowing and both chrome
	 * callbacks rely on this.
	 */
	private View customView;//自定义视图
	private WebChromeClient.CustomViewCallback customViewCallback;
	private FrameLayout rootLayout;
	private FrameLayout customScreenLayout;//自定义屏幕布局
	private Context context;
	private FrameLayout progressFrame;
	private LinearLayout contentLayout;
	private FrameLayout mainContent;
	View retryView;
	private RelativeLayout textSizeMenu;
	RelativeLayout shareLayout;
	private ScrollView scrollView;
	private RelativeLayout commentMenu;
	private Activity activity;
	private String title;
	String sourceUrl;
	/**
	 * Null until the page script calls backContent or an image link is tapped; backContent
	 * replaces the whole list, while a tap only appends a missing entry.
	 */
	List<String> imageUrls;

	private CustomChromeClient chromeClient;
	/**
	 * Set by onReceivedError and showErrorView and cleared only by hideErrorView, so once set it
	 * stays set across later loads until hideErrorView runs.
	 */
	boolean loadError;	//当前页面加载是否错误

	/**
	 * The activity must be set before initView, which looks up the two menus in its window.
	 */
	public NewDetailWebView(Context context,Activity activity) {
		super(context);
		this.activity = activity;
		initView(context);
	}

	//传入activity作为跳转页面时需要
	public NewDetailWebView(Context context,Activity activity,String title,String sourceUrl) {
		super(context);
		this.activity = activity;
		this.title = title;
		this.sourceUrl = sourceUrl;
		initView(context);
	}

	/**
	 * The inflation constructors cast the context to Activity, so inflating this view from any
	 * other context throws ClassCastException.
	 */
	public NewDetailWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
		initView(context);
	}

	public NewDetailWebView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.activity = (Activity) context;
		initView(context);
	}

	public void setOnPlayVideoListener(PlayVideoListener listener){
		this.playVideoListener =listener;
	}
	
	 @SuppressLint("JavascriptInterface")
	private void initView(Context context) {
		this.context = context;
		// rootLayout only wraps the inflated screen layout; the host shows it through getLayout.
		rootLayout = new FrameLayout(context);
		customScreenLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.common_custom_screen, null);
		mainContent = (FrameLayout) customScreenLayout.findViewById(R.id.main_content);
		contentLayout  = (LinearLayout) customScreenLayout.findViewById(R.id.id_content);
		scrollView = (ScrollView) customScreenLayout.findViewById(R.id.id_scrollview);
		fullscreenContainer = (FrameLayout) customScreenLayout.findViewById(R.id.fullscreen_custom_content);
		progressFrame = (FrameLayout) customScreenLayout.findViewById(R.id.frame_progress);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		rootLayout.addView(customScreenLayout, frameLayoutParams);
		chromeClient = new CustomChromeClient();
		setWebChromeClient(chromeClient);//设置Chrome客户端，必须设置
		setWebViewClient(new ContentWebViewClient());//设置WebView客户端
		WebSettings settings = getSettings();
		try {
			// Uses a software layer on the scroll view only when a MIUI version-name property
			// exists and the API level is exactly 19; any exception from the property read is
			// swallowed so setup continues.
			if (BuildPropReader.getInstance().getPropertyOrDefault(MIUI_VERSION_NAME,null) != null && Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
				LogUtil.log(TAG, "设置了为加速硬件");
				scrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);//系统版本为19，并且为小米系列手机。
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 支持js
		settings.setJavaScriptEnabled(true);
		// 页面的imgarr()通过jsToAndroid.backContent把文章图片地址传回来
		addJavascriptInterface(new JsBridge(), "jsToAndroid");
		settings.setDomStorageEnabled(true);
		settings.setDefaultTextEncodingName("utf-8");
		settings.setAllowFileAccess(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// Network images stay blocked until onPageFinished unblocks them, so the text can render
		// first.
		settings.setBlockNetworkImage(true);
		settings.setAppCacheEnabled(true);
		// Serves a cached copy whenever one exists, even a stale one, and goes to the network only
		// on a miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// The share bar is added after this view, so it sits below the page in the vertical
		// container.
		contentLayout.addView(this);
		shareLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.vw_detailcontent_share, null);
		contentLayout.addView(shareLayout);
		// Both menus come from the activity's window rather than this layout; onPageFinished calls
		// setVisibility on them without a null check, so the activity layout must contain both
		// ids.
		commentMenu = (RelativeLayout) activity.getWindow().getDecorView()
				.findViewById(R.id.il_comment_meun);
		textSizeMenu = (RelativeLayout) activity.getWindow().getDecorView().findViewById(R.id.id_newdetail_textsize);
	}
	 
	 /**
	  * Exposed to page script as jsToAndroid; its methods are called on a WebView-owned background
	  * thread, not the UI thread.
	  */
	 private class JsBridge {
		 
	 		@JavascriptInterface
	 		public void backContent(String content) {
	 			// Splitting "a.jpg;b.jpg" gives two entries; an empty string gives one empty
	 			// entry, and trailing empty parts are dropped by String.split.
	 			String[] split = content.split(";");
	 			imageUrls = new ArrayList<String>();
	 			for (int i = 0; i <split.length ; i++) {
	 				imageUrls.add(split[i]);
				}
	 			LogUtil.log(TAG, "js返回结果"+content);
	 		}
	 		
	 	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 获取root布局
	 *
	 * @return root布局
	 */
	public FrameLayout getLayout() {
		return rootLayout;
	}

	/**
	 * 判断当前是否显示自定义视图
	 *
	 * @return 是否显示自定义视图
	 */
	public boolean isCustomViewShowing() {
		return customView != null;
	}

	/**
	 * 释放WebView，释放后WebView不能再使用
	 */
	public void release() {
		// Clears, frees and then destroys; after destroy no other method of this view may be
		// called.
		this.clearView();
		this.freeMemory();
		this.destroy();
	}

	/**
	 * 手动隐藏自定义视图
	 */
	public void hideCustomView() {
		// Safe to call when nothing is shown, because onHideCustomView returns at once when
		// customView is null.
		if (chromeClient == null) {
			return;
		}
		chromeClient.onHideCustomView();
	}

	/**
	 * 返回或退出WebView
	 */
	public void goBackOrFinish() {
		// With no history left, the host activity is finished instead of leaving a blank page.
		if (canGoBack()) {
			goBack();
		} else {
			freeMemory();// 释放内存
			activity.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back is consumed only when there is history to return to; otherwise default handling
		// lets the activity receive it.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			handled = true;
		}
		if (handled) {
			goBack();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	private class CustomChromeClient extends WebChromeClient {
		private Bitmap placeholderBitmap;

		/**
		 * 网页请求全屏显示视图时调用
		 */
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			NewDetailWebView.this.setVisibility(View.GONE);
			// A second request while one view is shown is refused by telling its own callback the
			// view is already hidden.
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			fullscreenContainer.addView(view);
			customView = view;
			customViewCallback = callback;
			fullscreenContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			// Undoes the show steps in reverse and notifies the saved callback so the page leaves
			// fullscreen.
			if (customView == null)
				return;
			customView.setVisibility(View.GONE);
			fullscreenContainer.removeView(customView);
			customView = null;
			fullscreenContainer.setVisibility(View.GONE);
			customViewCallback.onCustomViewHidden();
			NewDetailWebView.this.setVisibility(View.VISIBLE);
			super.onHideCustomView();
		}

		@Override
		public void onReceivedTitle(WebView webView, String s) {
			LogUtil.log("devtrace", "当前网页标题为:" + s);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			((Activity) context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress * 100);
			LogUtil.log("devtrace", "进度为:" + newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

	}

	class ContentWebViewClient extends WebViewClient {
		final NewDetailWebView owner = NewDetailWebView.this;

		private ContentWebViewClient() {
		}

		/**
		 * Branches are tried in order and the first match wins; only a client:tag URL whose tag
		 * value has no "|" returns false and loads in place, and every other URL opens another
		 * activity.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.log("devtrace", "-------->shouldOverrideUrlLoading url:" + url);
			Uri uri = Uri.parse(url);
			boolean handled = false;
			LogUtil.log(TAG, "Scheme="+ uri.getScheme());
			LogUtil.log(TAG, "path="+ uri.getPath());
			LogUtil.log(TAG, "path="+uri.getQueryParameter("client:tag"));
			if (ShareHelper.isImageFile(url)) {
				// The viewer opens at the tapped image. If the page's image list lacks it, it is added.
				if (imageUrls == null) {
					imageUrls = new ArrayList<String>();
				}
				if (!imageUrls.contains(url)) {
					imageUrls.add(url);
				}
				// With a list [a, b] and a tap on c, c is appended and the viewer opens at index
				// 2.
				int index = imageUrls.indexOf(url);
				LogUtil.log(TAG, "index="+index);
				TagSelection tagSelection = new TagSelection(imageUrls, index);
				Bundle bundle = new Bundle();
				bundle.putSerializable("newDetailImgMoudle", tagSelection);
				Intent intent = new Intent(activity, NewDetailImgActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtras(bundle);
				context.startActivity(intent);
				handled = true;
			} else if (url.endsWith("video")) {
				Bundle bundle = new Bundle();
				bundle.putString("url", url);
				Intent intent = new Intent(activity, VideoActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				handled = true;
			} else if (url.contains(".mp4") ||url.contains(".3gp") || url.contains(".rmvb")) {
				Bundle bundle = new Bundle();
				bundle.putString("videoUrl", url);
				Intent intent = new Intent(activity, H5videoActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				handled = true;
			} else if (url.contains(AppConstants.ARTICLE_VIEW_URL) && !url.contains("client:tag")) {//判断app推荐位文章
				if (NetworkUtil.isNetworkAvailable(context)) {
					Bundle bundle = new Bundle();
					bundle.putInt("newId", Integer.parseInt(uri.getQueryParameter("id")));
					bundle.putInt("isClickList", 0);
					Intent intent = new Intent(activity, NewDetailActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}else {
					ToastUtil.showToast(context.getString(R.string.net_connect_exception));
				}
				// Returned as handled even when offline, so the current page stays put and only
				// the toast appears.
				handled = true;
			}else if (url.contains("client:tag")) {
				// Takes the text after the first "tag=" and splits on a literal "|", escaped
				// because split takes a regex: "tag=7|Hello%20World" gives tag "7" and name "Hello
				// World"; a URL without "tag=" throws ArrayIndexOutOfBoundsException.
				String[] split = url.split("tag=")[1].split("\\|");
				if (split.length>1) {
					String name = null;
					try {
						// UTF-8 is always supported, so name stays null only if that exception is
						// somehow thrown.
						name = URLDecoder.decode(split[1], "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Bundle bundle = new Bundle();
					bundle.putString("name", name);
					bundle.putString("tag", split[0]);
					Intent intent = new Intent(activity, SpecialNewActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
					handled = true;
				}
			}else{
				// Everything else opens OutPageActivity with the URL under "outUrl".
				Bundle bundle = new Bundle();
				bundle.putString("outUrl", url);
				Intent intent = new Intent(activity, OutPageActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
				handled = true;
			}
			return handled;
		}
		
		
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			LogUtil.log("devtrace", "-------->onLoadResource url:" + url);
		}


		private boolean pendingReload = false;

		@Override
		public void onPageFinished(WebView webView, String url) {
			LogUtil.log("devtrace", "-------->onPageFinished url:" + url);
			if (pendingReload) {
				pendingReload = false;
			}
			// On error the progress frame stays up and the content and both menus stay hidden.
			if (loadError) {
				progressFrame.setVisibility(View.VISIBLE);
				mainContent.setVisibility(View.GONE);
                commentMenu.setVisibility(View.GONE);
                textSizeMenu.setVisibility(View.GONE);
			}else {
				NewDetailWebView.this.setVisibility(View.VISIBLE);
				progressFrame.setVisibility(View.GONE);
				mainContent.setVisibility(View.VISIBLE);
                commentMenu.setVisibility(View.VISIBLE);
                textSizeMenu.setVisibility(View.VISIBLE);
			}
			// Lifts the image block set in initView now that the page has loaded.
			webView.getSettings().setBlockNetworkImage(false);
			// Reads preference file "btn_status", key "fontSize", default "normal"; only a
			// non-default size calls the page's setContentsFontSize.
			String textSize = (String) SpUtil.get("btn_status", context, "fontSize", "normal");
			LogUtil.log(TAG, "字体尺寸="+textSize);
			if (!textSize.equals("normal")) {
				webView.loadUrl("javascript:setContentsFontSize('"+textSize+"');");
			}
			 // The page's imgarr sends its image URLs back through jsToAndroid.backContent,
			 // filling imageUrls.
			 webView.loadUrl("javascript:imgarr();");
			 // The Handler is created on the thread running this callback, so the runnable is
			 // posted there and runs after 1000 ms.
			 new Handler().postDelayed(new RevealRunnable(this), 1000);
			super.onPageFinished(webView, url);
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
			pageStartTime = System.currentTimeMillis();
			LogUtil.log("devtrace", "onPageStarted:-----------" + url);
			// Each load start shows the progress frame and hides the content until onPageFinished
			// decides what to show.
			progressFrame.setVisibility(View.VISIBLE);
			mainContent.setVisibility(View.GONE);
			super.onPageStarted(webView, url, bitmap);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Only sets the flag; the visible state is chosen later in onPageFinished.
			loadError = true;
			LogUtil.log("devtrace", "onReceivedError:-----------" + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}

	}

	long pageStartTime;

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A gesture is a swipe only when the finger moves at most 50 px vertically and more than
		// 200 px horizontally: down at x=400 and up at x=150 gives 250, so onSwipeLeft fires. The
		// event always reaches super, so scrolling and link taps still work.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 手指按下X坐标
				downX = ev.getX();
				// 手指按下Y坐标
				downY = ev.getY();
				break;
			case MotionEvent.ACTION_UP:
				// 手指抬起X坐标
				upX = ev.getX();
				// 手指抬起Y坐标
				upY = ev.getY();
				// 获取并判断滑动距离
				float offsetX = Math.abs(upX - downX);
				float offsetY = Math.abs(upY - downY);

				if (offsetY > 50) {
					return super.onTouchEvent(ev);
				} else if (downX - upX > 200) {
					if (flingListener != null) {
						flingListener.onSwipeLeft();
					}
				} else if (upX - downX > 200) {
					if (flingListener != null) {
						flingListener.onSwipeRight();
					}
				}
				break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * Touch coordinates kept between the down and up events of one gesture.
	 */
	float downX;
	float downY;
	float upX;
	float upY;


	public interface SwipeListener {

		void onSwipeLeft();

		void onSwipeRight();
	}

	public void setOnSwipeListener(SwipeListener swipeListener) {
		this.flingListener = swipeListener;
	}

	/**
	 * The parent is read before the loop because the loop can remove this view; every child except
	 * the last (the share bar, as initView sets it up) is removed, then the retry view is put in
	 * front.
	 */
	protected void showErrorView() {
		LinearLayout parent = (LinearLayout) getParent();
		ensureRetryView();
		while (parent.getChildCount() > 1) {
			parent.removeViewAt(0);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		parent.addView(retryView,0, lp);
		loadError = true;
	}

	protected void hideErrorView() {
		// retryView must already have been created and attached by showErrorView, or this throws
		// NullPointerException; every child of its parent except the last is removed.
		LinearLayout parent = (LinearLayout) retryView.getParent();
		loadError = false;
		while (parent.getChildCount() > 1) {
			parent.removeViewAt(0);
		}
	}

	protected void ensureRetryView() {
		// Inflated once and reused; its click listener is given this view.
		if (retryView == null) {
			retryView = View.inflate(context, R.layout.base_retry,null);
			retryView.setOnClickListener(new RetryClickListener(this));
		}
	}

	public interface PlayVideoListener{
		void onPlayVideo(String playUrlString);
	}
	//4.4增强型
	private static final String MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	/**
	 * System property key whose presence initView takes as the sign of a MIUI device.
	 */
	private static final String MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String MIUI_STORAGE = "ro.miui.internal.storage";
}
