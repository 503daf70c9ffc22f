/*
 * Splash screen. It decodes the start image into an ImageView and builds a DelayPresenter, which
 * is started on each resume. goToMain recycles the decoded bitmap, opens MainActivity and closes
 * this screen. onResume and onPause also report to JPush for its statistics.
 */
package com.valrora.main.youxunnew;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.valrora.main.mvp.contract.DelayedContract;
import com.valrora.main.mvp.presenter.DelayPresenter;
import com.valrora.main.util.ImageUtil;

/**
 * 加载引导页类（类似于启动页）
 */
public class LoadingActivity extends BaseActivity implements DelayedContract.View {
    private static final String TAG = "LoadingActivity";
    private DelayedContract.Presenter presenter;
    private ImageView ivSplash;
    private Bitmap splashBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        initViews();
        // Must follow initViews, since it writes into ivSplash.
        showSplash();
        presenter = new DelayPresenter(this);
    }

    @Override
    public void initViews() {
        ivSplash = (ImageView) findViewById(R.id.il_loading_pic);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void setPresenter(DelayedContract.Presenter presenter) {

    }

    @Override
    public void showSplash() {
        splashBitmap = ImageUtil.decodeBitmap(this, R.drawable.start, 1);
        ivSplash.setImageBitmap(splashBitmap);
    }

    @Override
    public void goToMain() {
        // The null check covers a bitmap that was never assigned.
        if(splashBitmap != null) {
            // The ImageView lets go of the bitmap first, so it does not draw it once recycled.
            ivSplash.setImageDrawable(null);
            splashBitmap.recycle();
        }
        // Starts MainActivity with no result expected. The finish() after it removes the splash
        // from the back stack, so back does not return to it.
        navigateTo(MainActivity.class, null, 0);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //jpush统计
        JPushInterface.onResume(this);
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        //jpush统计
        JPushInterface.onPause(this);
    }
}
