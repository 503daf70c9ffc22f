/*
 * Third-party login screen. Taps on the QQ, Sina Weibo or WeChat icons ask a SharePresenter to log
 * in through the matching UMeng SHARE_MEDIA platform. QQ and WeChat are first checked for
 * installation, while Sina is not. Every click first installs a fresh ProgressDialog as UMeng's
 * global Config.dialog. Results from the platforms' own screens come back through onActivityResult
 * and are forwarded to UMShareAPI. The presenter answers through onLoginSuccess and onAuthError,
 * which show toasts.
 */
package com.valrora.main.youxunnew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.umeng.socialize.Config;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.mvp.contract.ShareContract;
import com.valrora.main.mvp.presenter.SharePresenter;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.ToastUtil;

/**
 * 简单三方登录
 */
public class LoginActivity extends BaseActivity implements ShareContract.View {
    private static final String TAG = "LoginActivity";

    private ImageView ivQq, ivSina, ivWeixin;
    private UMShareAPI shareApi;
    private RelativeLayout layoutBack;
    private ProgressDialog progressDialog;
    private CyanSdk cyanSdk;

    private ShareContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_simple_login);
        initViews();
        // initData runs before initListeners, so shareApi is set before any click or result can
        // arrive.
        initData();
        initListeners();
        cyanSdk = CyanSdk.getInstance(this);
        // The presenter is assigned here directly, since setPresenter does nothing.
        presenter = new SharePresenter(this);
    }

    @Override
    public void initViews() {
        ivQq = (ImageView) findViewById(R.id.il_login_qq);
        ivSina = (ImageView) findViewById(R.id.il_login_sina);
        ivWeixin = (ImageView) findViewById(R.id.il_login_weixin);
        layoutBack = (RelativeLayout) findViewById(R.id.il_setback);
    }

    @Override
    public void initData() {
        shareApi = UMShareAPI.get(this);//获取API实例

    }

    @Override
    public void initListeners() {
        layoutBack.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivSina.setOnClickListener(this);
        ivWeixin.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new dialog is built on every click, including back, and stored in the static
        // Config.dialog, replacing the previous one.
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage(getString(R.string.isLogining));
        Config.dialog = dialog;
        switch (v.getId()) {
            case R.id.il_setback:
                goBack();
                break;
            case R.id.il_login_qq:
                loginQq();
                break;
            case R.id.il_login_sina:
                loginSina();
                break;
            case R.id.il_login_weixin:
                loginWeixin();
                break;
        }
    }

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI so it can complete authorizations that return
        // through this activity.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置Presenter
     */
    @Override
    public void setPresenter(ShareContract.Presenter presenter) {

    }

    @Override
    public void onLoginSuccess() {
        ToastUtil.showToast(getString(R.string.login_success));
    }

    @Override
    public void onAuthError() {
        ToastUtil.showToast(getString(R.string.login_fail));
    }

    //qq授权登录
    private void loginQq() {
        // Without the app installed, no login is attempted and a toast asks the user to install
        // it.
        if (AppInstallUtil.isQQInstalled(this)) {
            presenter.login(this, SHARE_MEDIA.QQ);
        } else {
            ToastUtil.showToast(getString(R.string.install_qq));
        }
    }

    //新浪微博授权登录
    private void loginSina() {

        // Sina is called without any install check.
        presenter.login(this, SHARE_MEDIA.SINA);
    }

    //微信授权登录
    private void loginWeixin() {

        if (AppInstallUtil.isWeixinInstalled(this)) {
            presenter.login(this, SHARE_MEDIA.WEIXIN);
        } else {
            ToastUtil.showToast(getString(R.string.install_weixin));
        }
    }

    //返回
    private void goBack() {

        finish();
    }
}
