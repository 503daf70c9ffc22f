/*
 * A WebView that shows an article page inside a frame inflated from common_custom_screen, which
 * holds a progress frame, a main content frame and a fullscreen container, and hosts can reach
 * that frame through getLayout. The hosting Activity must already hold the comment menu, collect
 * button and share button views when this view is built, because the constructors look them up in
 * its window. Every link the page opens is sent to a native screen chosen by the shape of its URL.
 * The page reports image URLs and content height through a bridge registered as jsToAndroid, and
 * after each load the view calls the page's own scripts. Load errors swap in a retry view that
 * reloads when tapped, and horizontal swipes are passed to a listener.
 */
package com.valrora.main.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valrora.main.mvp.model.TagSelection;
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

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts hidden behind the progress frame on every page load, and onPageFinished reveals it unless
 * an error view is showing.
 */
public class NewDetailWebView1 extends WebView {
	private final static String TAG = "HTML5CustomWebView";
	/**
	 * Called from onTouchEvent when a tap ends more than 200 pixels to the side with little
	 * vertical drift.
	 */
	public interface OnSwipeListener {
		void onSwipeLeft();
		void onSwipeRight();
	}

	public interface OnPlayVideoListener {
		void onPlayVideo(String url);
	}

	private OnPlayVideoListener playVideoListener;

	public void setOnPlayVideoListener(OnPlayVideoListener playVideoListener) {
		this.playVideoListener = playVideoListener;
	}

	/**
	 * The context given to the constructor, used to start screens and show toasts;
	 * onProgressChanged also casts it to Activity.
	 */
	private Context context;

	/**
	 * The two constructors that take an AttributeSet cast the context to Activity, so inflating
	 * this view from any other context throws ClassCastException.
	 */
	public NewDetailWebView1(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.activity = (Activity) context;
		initView(context);
	}

	public NewDetailWebView1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
		initView(context);
	}

	/**
	 * Each constructor sets activity before calling initView, because initView reads views from
	 * that activity's window.
	 */
	public NewDetailWebView1(Context context, Activity activity) {
		super(context);
		this.activity = activity;
		initView(context);
	}

	public NewDetailWebView1(Context context, Activity activity, String url, String title) {
		super(context);
		this.activity = activity;
		this.url = url;
		this.title = title;
		initView(context);
	}

	Activity activity;
	// 竖屏时的主视图对象
	private FrameLayout mainContent;
	// 用于显示Video的盛装布局（全屏）
	private FrameLayout fullscreenContainer;
	// 全屏View
	private View customView;
	// 全屏显示回调
	private WebChromeClient.CustomViewCallback customViewCallback;
	// 进度条
	private FrameLayout progressFrame;

	private boolean isLoading = false;

	/**
	 * The frame that holds customScreenView; hosts add this frame, not the WebView, since initView
	 * already makes the WebView a child of mainContent.
	 */
	private FrameLayout containerLayout;
	private FrameLayout customScreenView;

	/**
	 * Builds the view tree, installs the clients and the JavaScript bridge, sets up loading, and
	 * looks up the host's bottom-bar views.
	 */
	@SuppressLint("JavascriptInterface")
	private void initView(Context context) {
		this.context = context;
		containerLayout = new FrameLayout(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		customScreenView = (FrameLayout) inflater.inflate(
				R.layout.common_custom_screen, null);
		mainContent = (FrameLayout) customScreenView
				.findViewById(R.id.main_content);
		fullscreenContainer = (FrameLayout) customScreenView
				.findViewById(R.id.fullscreen_custom_content);
		progressFrame = (FrameLayout) customScreenView
				.findViewById(R.id.frame_progress);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		containerLayout.addView(customScreenView, layoutParams);

		chromeClient = new DetailChromeClient();
		this.setWebChromeClient(chromeClient);
		this.setWebViewClient(new DetailWebViewClient());

		WebSettings webSettings = getSettings();
		webSettings.setJavaScriptEnabled(true);
		addJavascriptInterface(new JsBridge(), "jsToAndroid");
		webSettings.setDomStorageEnabled(true);
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setAllowFileAccess(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished lifts the block, so text shows before
		// images.
		webSettings.setBlockNetworkImage(true);
		webSettings.setAppCacheEnabled(true);
		// A cached copy is used whenever one exists, even a stale one, and the network is used
		// only otherwise.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// Once the view is in mainContent, adding it to another parent throws
		// IllegalStateException, so callers must place getLayout instead.
		mainContent.addView(this);

		commentMenu = (RelativeLayout) activity.getWindow()
				.getDecorView()
				.findViewById(R.id.il_comment_meun);

		collectButton = (ImageView) activity.getWindow()
				.getDecorView()
				.findViewById(R.id.il_newdetail_collect);

		shareButton = (ImageView) activity.getWindow()
				.getDecorView()
				.findViewById(R.id.il_newdetail_share);
	}

	private DetailChromeClient chromeClient;

	/**
	 * Handles fullscreen video by moving the player's view into fullscreenContainer and hiding the
	 * page while it plays.
	 */
	private class DetailChromeClient extends WebChromeClient {

		private Bitmap favicon;

		@Override
		public void onShowCustomView(View view,
				WebChromeClient.CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			// The page is hidden before the duplicate check, so it is also hidden when a second
			// fullscreen request is refused.
			NewDetailWebView1.this.setVisibility(View.GONE);
			// 已有全屏视图时，直接通知其隐藏
			if (customView != null) {
				callback.onCustomViewHidden();
				return;
			}
			// 加入全屏视图
			fullscreenContainer.addView(view);
			customView = view;
			customViewCallback = callback;
			fullscreenContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onHideCustomView() {
			// The null check makes repeated hide calls do nothing, which hideCustomView relies on
			// when a host calls it without checking hasCustomView.
			if (customView == null)
				return;

			customView.setVisibility(View.GONE);
			fullscreenContainer.removeView(customView);
			customView = null;
			fullscreenContainer.setVisibility(View.GONE);
			// Tells the player the fullscreen view is gone, so it can go back to inline playback.
			customViewCallback.onCustomViewHidden();
			// 显示竖屏
			NewDetailWebView1.this.setVisibility(View.VISIBLE);
			super.onHideCustomView();
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			LogUtil.log("WebTrace", "当前网页标题为:" + title);
		}

		/**
		 * The Window progress bar runs from 0 to 10000, so the page's 0 to 100 progress is scaled
		 * by 100; for example, 45 becomes 4500.
		 */
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			((Activity) context).getWindow().setFeatureInt(
					Window.FEATURE_PROGRESS, newProgress * 100);
			LogUtil.log("WebTrace", "进度为:" + newProgress);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

	}

	private RelativeLayout commentMenu;
	private ImageView shareButton;
	private ImageView collectButton;
	private ImageView bottomBarImage;

	/**
	 * Set by showErrorView and cleared by hideErrorView; while it is set, onPageFinished leaves
	 * the WebView hidden so the retry view stays on top.
	 */
	boolean errorShown;

	private class DetailWebViewClient extends WebViewClient {

		/**
		 * Sorts a tapped URL in a fixed order and opens a native screen for it. The first matching
		 * test wins, so an image URL never reaches the video tests.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				final String url) {
			LogUtil.log("WebTrace", "-------->shouldOverrideUrlLoading url:" + url);
			Uri uri = Uri.parse(url);
			LogUtil.log(TAG, "Scheme="+uri.getScheme());
			LogUtil.log(TAG, "path="+uri.getPath());
			LogUtil.log(TAG, "path="+uri.getQueryParameter("client:tag"));

			boolean overrideUrlLoading = false;
			// Only the image and article screens are started with FLAG_ACTIVITY_NEW_TASK.
			if (ShareHelper.isImageFile(url)) {
				// The gallery opens at the tapped image of the list the page last reported through
				// onImageUrls; an image missing from it is added.
				if (imageUrls == null) {
					imageUrls = new ArrayList<String>();
				}
				if (!imageUrls.contains(url)) {
					imageUrls.add(url);
				}
				TagSelection mb = new TagSelection(imageUrls, imageUrls.indexOf(url)); //跳转到大图浏览界面

				Bundle bd = new Bundle();
				bd.putSerializable("newDetailImgMoudle", mb);
				Intent it = new Intent(activity,
						NewDetailImgActivity.class);
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				it.putExtras(bd);
				context.startActivity(it);

				overrideUrlLoading = true;
			} else if(url.endsWith("video")){
				Bundle bd = new Bundle();
				bd.putString("url", url);
				Intent it = new Intent(activity, VideoActivity.class);

				it.putExtras(bd);
				context.startActivity(it);

				overrideUrlLoading = true;
			} else if(url.endsWith("mp4") || url.endsWith("3gp") || url.endsWith("rmvb")){
				Bundle bd = new Bundle();
				bd.putString("videoUrl", url);
				Intent it = new Intent(activity, H5videoActivity.class);

				it.putExtras(bd);
				context.startActivity(it);

				overrideUrlLoading = true;
			} else if (url
					.contains("http://api.app.example/views/art/item?id=")
					&& !url.contains("client:tag")) {
				// When the network is down, only a toast shows, but the URL is still consumed, so
				// the page does not navigate.
				if(NetworkUtil.isNetworkAvailable(context)) {
					int id;
					try {
						// Integer.parseInt throws NumberFormatException for a missing id as well
						// as a non-numeric one, so either returns true and nothing opens.
						id = Integer.parseInt(uri.getQueryParameter("id"));
					} catch (NumberFormatException e) {
						return true;
					}
					Bundle bd = new Bundle();
					bd.putInt("newId", id);
					bd.putInt("isClickList", 0);
					Intent it = new Intent(activity, NewDetailActivity.class);
					it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					it.putExtras(bd);
					context.startActivity(it);
				}else{
					ToastUtil.showToast(context.getString(R.string.net_connect_exception));
				}
				overrideUrlLoading = true;
			} else if (url.contains("client:tag")) {
				// For example, ...client:tag=123|Top%20News yields arr[0] 123 as the tag and Top
				// News as the decoded name; only the text after the first tag= is read.
				String[] tagParts = url.split("tag=");
				String urlStrings = tagParts.length > 1 ? tagParts[1] : "";
				String[] arr = urlStrings.split("\\|");
				// With no second part, as with 123| where split drops the trailing empty string,
				// the method returns false and the WebView loads the URL itself.
				if (arr.length > 1) {
					String tagName = null;
					try {
						tagName = URLDecoder.decode(arr[1], "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					Bundle bd = new Bundle();
					bd.putString("name", tagName);
					bd.putString("tag", arr[0]);
					Intent it = new Intent(activity, SpecialNewActivity.class);
					it.putExtras(bd);
					context.startActivity(it);
					overrideUrlLoading = true;
				}
			} else {
				// Any URL that matched no test above, whatever its scheme, opens in
				// OutPageActivity under the key outUrl.
				Bundle bd = new Bundle();
				bd.putString("outUrl", url);
				Intent it = new Intent(activity, OutPageActivity.class);
				it.putExtras(bd);
				context.startActivity(it);
				overrideUrlLoading = true;
			}
			return overrideUrlLoading;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			LogUtil.log("WebTrace", "-------->onLoadResource url:" + url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			LogUtil.log("WebTrace", "-------->onPageFinished url:" + url);
			if (isLoading) {
				isLoading = false;
			}
			// onPageFinished still fires after onReceivedError, so this flag keeps the failed page
			// hidden.
			if (!errorShown) {
				NewDetailWebView1.this.setVisibility(View.VISIBLE);
			}
			progressFrame.setVisibility(View.GONE);
			mainContent.setVisibility(View.VISIBLE);
			shareButton.setVisibility(View.VISIBLE);
			collectButton.setVisibility(View.VISIBLE);
			bottomBarImage.setVisibility(View.VISIBLE);
			view.getSettings().setBlockNetworkImage(false);//自动加载

			// Shows how many milliseconds have passed since onPageStarted recorded loadStartTime.
			Toast.makeText(context, ""+(System.currentTimeMillis()-loadStartTime),Toast.LENGTH_SHORT).show();

			// Reads fontSize from the btn_status preferences, defaulting to normal; only a size
			// other than normal is sent to the page's setContentsFontSize.
			String contentSize = (String) SpUtil.getValue("btn_status", context, "fontSize", "normal");

			LogUtil.log(TAG, "字体尺寸=" + contentSize);

			if (!contentSize.equals("normal")) {
				view.loadUrl("javascript:setContentsFontSize('" + contentSize + "');");
			}
			// Runs the page's imgarr script; the image list the page sends to onImageUrls feeds
			// the gallery opened for tapped images.
			view.loadUrl("javascript:imgarr();");
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Records the start time for the toast in onPageFinished and keeps the content hidden
			// behind the progress frame until the load ends.
			loadStartTime = System.currentTimeMillis();
			LogUtil.log("WebTrace", "onPageStarted:-----------" + url);
			progressFrame.setVisibility(View.VISIBLE);
			mainContent.setVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(final WebView view, final int errorCode,
				final String description, final String failingUrl) {

			// The retry view sits beneath the WebView in the same parent, so the WebView is hidden
			// to reveal it while mainContent is shown.
			showErrorView();
			if (null != errorView) {
				LogUtil.log(TAG, "-------null != mErrorView");
				errorView.setVisibility(View.VISIBLE);
				NewDetailWebView1.this.setVisibility(View.GONE);
				mainContent.setVisibility(View.VISIBLE);
			}
			LogUtil.log("WebTrace", "onReceivedError:-----------" + failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public FrameLayout getLayout() {
		return containerLayout;
	}

	public boolean hasCustomView() {
		return customView != null;
	}

	/**
	 * Clears, trims and then destroys the view; it must not be used after this call.
	 */
	public void destroyWebView() {
		this.clearView();
		this.freeMemory();
		this.destroy();
	}

	public void hideCustomView() {
		if (chromeClient != null) {
			chromeClient.onHideCustomView();
		}
	}

	/**
	 * Steps back in page history, or finishes the host activity when there is none.
	 */
	public void handleBack() {
		if (NewDetailWebView1.this.canGoBack()) {
			NewDetailWebView1.this.goBack();
		} else {
			freeMemory();
			activity.finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		final boolean flag;
		// A back key with history is consumed; otherwise the default handling runs, which lets the
		// activity handle back.
		if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
			goBack();
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	float downX, downY, upX, upY;

	// 纵向移动不超过50且横向滑动超过200时通知滑动监听
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			upX = event.getX();
			upY = event.getY();
			float absx = Math.abs(upX - downX);
			float absy = Math.abs(upY - downY);
			// For example, down at (400, 300) and up at (150, 320) drifts 20 vertically and moves
			// 250 leftward, so onSwipeLeft fires; the event still reaches super, so scrolling is
			// not blocked.
			if (absy > 50) {
				return super.onTouchEvent(event);
			}
			if (downX - upX > 200) {
				if (swipeListener != null) {
					swipeListener.onSwipeLeft();
				}
			} else if (upX - downX > 200) {
				if (swipeListener != null) {
					swipeListener.onSwipeRight();
				}
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	private OnSwipeListener swipeListener;

	public void setOnSwipeListener(OnSwipeListener listener) {
		this.swipeListener = listener;
	}

	private String url;
	String title;

	/**
	 * Its methods are called from the page's scripts on a WebView background thread, not the UI
	 * thread.
	 */
	class JsBridge {
		private JsBridge() {
		}

		@JavascriptInterface
		public void onImageUrls(String urls) {
			if (urls == null) {
				return;
			}
			// Replaces the whole list on each call; for example, a.jpg;b.jpg gives two entries,
			// and an empty string gives a single empty entry.
			String[] imgs = urls.split(";");
			imageUrls = new ArrayList<String>();
			for(int i = 0; i < imgs.length; i++){
				imageUrls.add(imgs[i]);
			}
			LogUtil.log(TAG, "js返回结果" + urls);
		}
		@JavascriptInterface
		public void onContentHeight(final float height){
			// Views can only be changed on the UI thread, so the height check is posted there; a
			// page shorter than 500 hides the bottom bar.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (height < 500) {
						 bottomBarImage.setVisibility(View.GONE);
					}
				}

			});
		}
	}

	List<String> imageUrls;
	long loadStartTime;

	/**
	 * Removes the parent's children from the front until one is left, then puts the retry view at
	 * index 0, beneath that child.
	 */
	protected void showErrorView() {
		final FrameLayout webParentView = (FrameLayout) this.getParent();
		createErrorView();
		while (webParentView.getChildCount() > 1) {
			webParentView.removeViewAt(0);
		}
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		webParentView.addView(errorView, 0, lp);
		errorShown = true;
	}

	protected void hideErrorView() {
		final FrameLayout webParentView = (FrameLayout) this.getParent();
		errorShown = false;
		// Removes children from the front until one is left, which drops the retry view added at
		// index 0.
		while (webParentView.getChildCount() > 1) {
			webParentView.removeViewAt(0);
		}
	}

	View errorView;

	protected void createErrorView() {
		// The retry view is inflated once and reused; a tap removes it and reloads the page.
		if (errorView == null) {
			errorView = View.inflate(context, R.layout.base_retry, null);
			errorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					hideErrorView();
					NewDetailWebView1.this.reload();
				}
			});
		}
	}
}
