/*
 * Common base for the app's AppCompat screens. It locks each screen to portrait after creation and
 * declares the initViews/initData/initListeners hooks that subclasses implement. It also acts as a
 * no-op click listener that subclasses may override, and offers navigateTo to start another
 * activity with optional extras and an optional request code. A static helper styles a window's
 * status bar according to the platform version.
 */
package com.valrora.main.youxunnew;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基类
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected boolean enabled = true;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Orientation is requested in onPostCreate, which runs after the subclass's onCreate has set
     * up its content.
     */
    @Override
    protected void onPostCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        //锁定为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    /**
     * Applies a status bar to the given window object.
     *
     * @param window Window
     */
    public static void applyStatusBar(final Window window) {
        if (window == null) {
            return;
        }
        // Lollipop and above get a solid primary_dark status bar, KitKat gets a translucent one,
        // and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyStatusBarColor(window);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            applyTranslucentStatusBar(window);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void applyStatusBarColor(final Window window) {
        window.setStatusBarColor(window.getContext().getResources().getColor(
                R.color.primary_dark));
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void applyTranslucentStatusBar(final Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    public void onRetry() {

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 初始化组件
     */
    public abstract void initViews();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化事件监听
     */
    public abstract void initListeners();

    /**
     * 点击回调
     * 继承的子类可以不再强制重写该方法
     */
    @Override
    public void onClick(View view) {
    }

    public void navigateTo(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        // A null bundle simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // A requestCode of 0 means a plain start with no result expected. Any other value, for
        // example 5, goes through startActivityForResult, so 0 cannot serve as a real request
        // code.
        if (requestCode == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
    }
}
