/*
 * A WebView that builds its own container, inflating common_custom_screen and adding itself to
 * main_content, so callers place getLayout() rather than the view itself. PageLoadClient switches
 * between the progress frame and the content frame as pages start, finish or fail.
 * CustomChromeClient shows fullscreen custom views in a separate container and hides the web view
 * meanwhile. Touch handling reports horizontal swipes, and back handling walks the page history.
 * The retry view is swapped into the web view's parent and reloads the stored URL when clicked.
 */
package com.valrora.main.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.valrora.main.util.BuildPropReader;
import com.valrora.main.util.LogUtil;
import com.valrora.main.youxunnew.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OutPageWebView extends WebView {
	/**
	 * When this system property is present and the device runs KitKat, the view is switched to a
	 * software layer.
	 */
	private static final String MIUI_VERSION_KEY = "ro.miui.ui.version.name";

	private static final String LOG_TAG = "HTML5CustomWebView";
	private SwipeListener swipeListener;
	private Context context;
	private Activity activity;
	private FrameLayout mainContent;

	/**
	 * Recorded on ACTION_DOWN and compared on ACTION_UP to detect swipes.
	 */
	float downX, downY, upX, upY;// 手指接触屏幕坐标
	/**
	 * Set by onReceivedError and showRetryView, and cleared only by hideRetryView. While it is
	 * true, a finished page leaves the progress frame showing.
	 */
	boolean hasError;
	View retryView;
	private FrameLayout progressView;
	private FrameLayout contentView;// 内容布局
	/**
	 * Root of the inflated screen, returned by getLayout for callers to attach.
	 */
	private FrameLayout wrapperLayout;// 父布局(目的为了显示自定义的webview)
	
	private FrameLayout fullscreenContainer;// 自定义显示视频容器
	private WebChromeClient.CustomViewCallback customViewCallback;
	private View customView;
	
	private CustomChromeClient chromeClient;

	/**
	 * extraStringOne holds the URL that the retry click reloads.
	 */
	private String extraStringOne, extraStringTwo;
	/**
	 * Every constructor calls this. It ends by adding the web view to mainContent, so the web
	 * view's parent is that FrameLayout, which the retry methods rely on.
	 */
	private void initView(Context context){
		LogUtil.debug(LOG_TAG, "init");
        this.context = context;
        wrapperLayout = new FrameLayout(context);
        // Inflated with a null root, so the params given when it is added to the wrapper are the
        // ones that apply.
        contentView = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.common_custom_screen, null);   
        mainContent = (FrameLayout) contentView.findViewById(R.id.main_content);
        fullscreenContainer = (FrameLayout) contentView.findViewById(R.id.fullscreen_custom_content);
        progressView = (FrameLayout) contentView.findViewById(R.id.frame_progress);
        
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        wrapperLayout.addView(contentView,params);
        chromeClient = new CustomChromeClient();
    	setWebChromeClient(chromeClient);
    	setWebViewClient(new PageLoadClient());

		WebSettings settings = getSettings();
		
		try{
			// The property is read with a null default, so a non-null result means the key exists.
			// Any exception from the read is only printed and the layer type stays unchanged.
			if(BuildPropReader.getInstance().getPropertyOrDefault(MIUI_VERSION_KEY,null)!=null&&Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
				LogUtil.debug(LOG_TAG, "设置了为加速硬件");
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		  
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
	    settings.setDefaultTextEncodingName("utf-8");
	    settings.setAllowFileAccess(true);
	    settings.setUseWideViewPort(true); 
        settings.setLoadWithOverviewMode(true);
		settings.setRenderPriority(RenderPriority.HIGH);
		// Network images stay blocked until onPageFinished lifts the block, so the page's text is
		// laid out first.
		settings.setBlockNetworkImage(true);
		// Cached copies are used whenever present, even if they are stale; the network is used
		// only on a cache miss.
		settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		setPageCacheCapacity(settings);
		settings.setAppCacheEnabled(true);
		mainContent.addView(this); 
    }
	/**
	 * Uses reflection to set a page cache capacity of 5 on the WebSettingsClassic class. Where
	 * that class or method does not exist, the exception is caught and logged, and the setting is
	 * left as it was.
	 */
	protected  void setPageCacheCapacity(WebSettings webSettings) {  
	    Method m2;  
	    try {  
	        Class c2 = Class.forName("android.webkit.WebSettingsClassic"); // 得到WebSettingsClassic类  
	        m2 = c2.getMethod("setPageCacheCapacity", new Class[] {Integer.TYPE});  
	        m2.invoke(webSettings, new Object[] {5});  
	    } catch(ClassNotFoundException e)  
	    {  
	        System.out.println("No such class: " + e);  
	    } catch(NoSuchMethodException e)  
	    {  
	        e.printStackTrace();  
	    } catch(IllegalArgumentException e)  
	    {  
	        e.printStackTrace();  
	    } catch(IllegalAccessException e)  
	    {  
	        e.printStackTrace();  
	    } catch(InvocationTargetException e)  
	    {  
	        e.printStackTrace();  
	    }  

	}  
    /**
     * The URL is only stored for retries; it is not loaded here.
     */
    public OutPageWebView(Context context, Activity activity, String url,String extraString) {
		super(context);
		this.activity = activity;
        this.extraStringOne = url;
        this.extraStringTwo = extraString;
        initView(context);
	}
	public OutPageWebView(Context context,Activity activity) {
		super(context);
        this.activity = activity;
        initView(context);
	}
	public OutPageWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OutPageWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Requests a redraw on every measure pass before measuring.
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	  
	public FrameLayout getLayout(){
		return this.wrapperLayout;
	}
    private class CustomChromeClient extends WebChromeClient{
		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
			setVisibility(View.GONE);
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
            if (customView == null)
                return;                
            customView.setVisibility(View.GONE);
            fullscreenContainer.removeView(customView);
            customView = null;
            fullscreenContainer.setVisibility(View.GONE);
            customViewCallback.onCustomViewHidden();
            setVisibility(View.VISIBLE);
            super.onHideCustomView();
		}
		@Override
		public void onReceivedTitle(WebView view, String title) {
			LogUtil.info("WebTrace", "当前网页标题为:"+title);
		}
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			((Activity)context).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
			LogUtil.info("WebTrace", "进度为:"+newProgress);
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}
		private Bitmap cachedBitmap;
	}
    /**
     * True only while a fullscreen custom view is attached.
     */
    public boolean isCustomViewShown(){
        if(customView!=null){
           return true;
        }
        return false;
    }
	/**
	 * Clears the shown content and frees memory before destroy; the view cannot be used after this
	 * call.
	 */
	public void destroyWebView() {
		clearView();
		freeMemory();
		destroy();
	}
	public void hideCustomView(){
		if(chromeClient!=null){
			chromeClient.onHideCustomView();
		}
	}
	/**
	 * Steps back one page if history exists; otherwise it stops loading and finishes the host
	 * activity.
	 */
	public void goBackOrExit(){
		if (canGoBack()) {
			goBack();
		} else {
			stopLoading();
			freeMemory();
			activity.finish();
		}
	}
	/**
	 * 重写back键 当webview打开新网页的时候 执行返回webview的上一页面
	 * 
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed when there is page history to return to; every other case is left to
        // the superclass.
        boolean consume = false;
		if(keyCode == KeyEvent.KEYCODE_BACK) {  
            if (canGoBack()) {
                goBack();
                consume = true;
            } else {
            	consume = super.onKeyDown(keyCode, event);
            }
        }else{
        	consume = super.onKeyDown(keyCode, event);
        }
		return consume; 
	}

	public interface SwipeListener {
		/** 左拉 **/
		public void onSwipeLeft();

		/** 右拉 **/
		public void onSwipeRight();

	}
	/**
	 * 重写触摸事件 监听左右触摸事件的方法
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
    	
		// A swipe needs more than 100 px of horizontal travel with vertical drift under 100 px
		// either way. For example, a press at (300,200) released at (150,240) moves -150
		// horizontally and 40 vertically, which counts as a left swipe. The event is always passed
		// on to super, so scrolling still works.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取按下时的坐标
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// 获取抬起时的坐标
			upX = event.getX();
			upY = event.getY();
			// 在水平方向滑动的距离
			float dx = Math.abs(upX - downX);
			// 在垂直方向滑动的距离
			float dy = Math.abs(upY - downY);
			if (upX - downX < -100 && upY - downY > -100
					&& upY - downY < 100) {
				if (swipeListener != null) {
					swipeListener.onSwipeLeft();
				}
			} else if (upX - downX > 100 && upY - downY > -100
					&& upY - downY < 100) {
				if (swipeListener != null) {
					swipeListener.onSwipeRight();
				}
			}
			break;

		default:
			break;
		}
		
		return super.onTouchEvent(event);
	}

	public void setOnSwipeListener(SwipeListener swipeListener) {
		this.swipeListener = swipeListener;
	}
	private class PageLoadClient extends WebViewClient{
		//在这里可以拦截到打开的链接url
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.debug("WebTrace", "-------->shouldOverrideUrlLoading url:" + url);
			// Returning false lets the web view load the link itself.
			return false;
		}
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
			LogUtil.debug("WebTrace", "-------->onLoadResource url:" + url);
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LogUtil.debug("WebTrace", "-------->onPageFinished url:" + url);
			// After a failed load, the progress frame is left in place instead of showing the
			// content.
			if(!hasError){
				progressView.setVisibility(View.GONE);
				mainContent.setVisibility(View.VISIBLE);				
			}
			// Lifts the image block set in initView once the page has loaded.
			view.getSettings().setBlockNetworkImage(false);
			
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			LogUtil.info("WebTrace", "onPageStarted:-----------"+url);
			progressView.setVisibility(View.VISIBLE);
			mainContent.setVisibility(View.GONE);
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description,String failingUrl) {
			// onPageStarted does not reset this flag; only hideRetryView clears it.
			hasError = true;
			progressView.setVisibility(View.VISIBLE);
			mainContent.setVisibility(View.GONE);
			LogUtil.info("WebTrace", "onReceivedError:-----------"+failingUrl);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		@Override
		public void onScaleChanged(WebView view, float oldScale, float newScale) {
			super.onScaleChanged(view, oldScale, newScale);
            requestFocus();  
            requestFocusFromTouch();  
		}
		
	}
	/**
	 * The parent is mainContent. Every child except the last, which is the web view, is removed,
	 * and then the retry view is inserted at index 0, below the web view in drawing order.
	 */
	protected void showRetryView(){
		FrameLayout parent = (FrameLayout) getParent();
		createRetryView();
		while(parent.getChildCount()>1){
			parent.removeViewAt(0);
		}
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		parent.addView(retryView, 0, params);
		hasError = true;

	}
	protected void hideRetryView(){
		FrameLayout parent = (FrameLayout) getParent();
		hasError = false;
		// Removes everything below the last child, the retry view included.
		while(parent.getChildCount()>1){
			parent.removeViewAt(0);
		}
	}
	protected void createRetryView(){
		// The retry view is inflated once and reused. A click hides it, unblocks images and
		// reloads extraStringOne if it is not empty.
		if (retryView == null) {
			retryView = View.inflate(context, R.layout.base_retry, null);
			retryView.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) {
					hideRetryView();
					//重新加载
					getSettings().setBlockNetworkImage(false);
					if(!TextUtils.isEmpty(extraStringOne)){
						loadUrl(extraStringOne);
					}
				}
			});
		}
	}


}
