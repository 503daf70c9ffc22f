/*
 * Shows a web page in landscape. The "url" extra is loaded into an OutPageWebView whose layout is
 * placed in the act_video frame. The back key walks the web history before closing. The activity
 * forwards resume and pause to the web view and destroys it on exit.
 */
package com.valrora.main.youxunnew;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valrora.main.mvp.contract.StartupContract;
import com.valrora.main.mvp.presenter.StartupPresenter;
import com.valrora.main.weight.OutPageWebView;

public class VideoActivity extends Activity implements StartupContract.VideoView {

    private String url;
    private OutPageWebView webView;
    private StartupContract.VideoPresenter presenter;
    private RelativeLayout backLayout;
    private RelativeLayout videoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        presenter = new StartupPresenter(this);
        // initWebView must run first, since it sets the content view that initViews searches.
        initWebView();
        initViews();
        initListeners();
    }

    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.il_newdetail_setback);
        videoLayout = (RelativeLayout) findViewById(R.id.il_video_layout);
    }


    public void initWebView() {
        Bundle bundle = getIntent().getExtras();
        url = bundle.getString("url");
        webView = new OutPageWebView(this, this, "测试", url);
        webView.loadUrl(url);
        // Inflated without a parent, and set as the content view only after the web view's layout
        // is added.
        View startView = getLayoutInflater().inflate(R.layout.act_video, null);
        FrameLayout frameLayout = (FrameLayout) startView.findViewById(R.id.webview);
        frameLayout.addView(webView.getLayout());
        setContentView(startView);
    }

    public void initListeners() {
        // The back button's clicks go to VideoClickListener, which is given this activity.
        backLayout.setOnClickListener(new VideoClickListener(this));
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void setPresenter(StartupContract.VideoPresenter presenter) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (KeyEvent.KEYCODE_BACK == keyCode) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        closePage();
                    }
                }
                // The back key is always consumed, whether it went back in history or closed the
                // page; other keys return false as unhandled.
                return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks here and in onResume and onPause cover a web view that was never
        // created.
        if (webView != null) {
            videoLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) webView.onPause();
    }
}
