/*
 * Opens the link given as "outUrl" in an in-app web view. The back control steps back through the
 * page history, and the close control leaves at once. The web view is built and starts loading
 * before the layout is inflated, is then placed into it, and is paused, resumed and destroyed with
 * the activity.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valrora.main.weight.OutPageWebView;

/**
 *
 * 在应用内打开外部链接
 */

public class OutPageActivity extends BaseActivity {

    private OutPageWebView webView;
    private RelativeLayout backLayout;
    private ImageView closeButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setEnabled(false);
        String outUrl = (String) getIntent().getExtras().get("outUrl");
        this.webView = new OutPageWebView(this,this,"测试",outUrl);
        this.webView.loadUrl(outUrl);
        // Inflated without a parent so the web view can be added before setContentView. initViews
        // runs after that, because findViewById searches the content view.
        View view = getLayoutInflater().inflate(R.layout.act_outpage, null);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.webview);
        layout.addView(webView.getLayout());
        setContentView(view);
        initViews();
        initListeners();
    }

    @Override
    public void initViews() {
        this.backLayout = (RelativeLayout) findViewById(R.id.il_outpage_setback);
        this.closeButton = (ImageView) findViewById(R.id.id_closepage);
    }

    @Override
    public void initData() { }

    @Override
    public void initListeners() {
        this.backLayout.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.il_outpage_setback:
                // Finishes only when there is no page to go back to; otherwise it goes back one
                // page.
                if (webView == null || !webView.canGoBack()) {
                    finish();
                }
                else {
                    webView.goBack();
                }
                break;
            case R.id.id_closepage:
                finish();
                break;
            default:
                break;
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (webView != null) { this.webView.onResume(); }
    }

    @Override protected void onPause() {
        super.onPause();
        if (webView != null) { this.webView.onPause(); }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // With history, it goes back one page and returns before super is reached. Without
        // history, finish is called and super.onBackPressed still runs after it.
        if (webView != null) { if (!webView.canGoBack()) { finish(); } else { webView.goBack(); return; } }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called.
        if (this.webView != null) {
            this.webView.removeAllViews();
            this.webView.destroy();
        }
    }
}
