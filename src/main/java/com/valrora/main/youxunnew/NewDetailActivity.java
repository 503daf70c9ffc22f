/*
 * Shows one news article in an embedded web view, with a bottom bar for commenting, collecting,
 * sharing and changing the text size, and acts as the view side of a presenter contract. onCreate
 * either asks the presenter for the article by id, and showDetail delivers it later, or takes a
 * ready item from the intent and goes straight to loadContent. loadContent builds the share image,
 * title and link, attaches the web view, then asks for the comment topic. The reply comes through
 * showTopic, which sets topicId and the count shown. submitComment posts to the comment SDK with
 * that topicId, and the result comes back through onPostSuccess or onPostFail, which make the post
 * button clickable again.
 */
package com.valrora.main.youxunnew;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.sohu.cyan.android.sdk.http.response.TopicLoadResp;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valrora.main.YXApplication;
import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.contract.TopicContract;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.presenter.TopicPresenter;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.KeyboardUtil;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.weight.LoadingAndRetryManager;
import com.valrora.main.weight.NewDetailWebView;
import com.valrora.main.weight.XRelativeLayout;

import java.io.File;
import java.lang.reflect.InvocationTargetException;

/**
 *
 * 畅言,WebView
 */

public class NewDetailActivity extends BaseActivity implements  TopicContract.NewDetailView{

    private static final String TAG = "NewDetailActivity";
    private RelativeLayout backLayout;
    private TextView commentCountText;
    private ImageView shareButton;

    private ImageView collectButton;
    /** 发表评论 */
    private TextView postCommentButton;
    /** 评论 */
    private TextView commentButton;
    /**
     * Comment SDK instance taken from the application. Both onClick and submitComment treat a null
     * access token as "not logged in" and open LoginActivity instead of going on.
     */
    private CyanSdk cyanSdk;
    private UMShareAPI shareApi;
    /** 网页View */
    NewDetailWebView webView;
    private RelativeLayout commentMenuLayout;
    private RelativeLayout postViewLayout;
    private EditText commentEditText;
    private RelativeLayout commentTextLayout;
    private LinearLayout webContainer;
    private XRelativeLayout rootLayout;
    private RelativeLayout textSizeLayout;
    /**
     * Switches webContainer between the loading, content and retry states. It is created in
     * onCreate before the branch that may call showLoading.
     */
    LoadingAndRetryManager loadingHelper;
    /**
     * Assigned only in onCreate, because setPresenter ignores its argument.
     */
    TopicContract.NewDetailPresenter presenter;
    /** 新闻文章id */
    int newId = 1;
    /**
     * Set either from the intent extras or by showDetail. loadContent, share and collect
     * read it, so it must be non-null by then.
     */
    private NewDBMoudle newItem;
    private Toolbar toolbar;
    private PopupWindow popupWindow;
    /** 文章主题id */
    private long topicId = 0L;
    private LinearLayout qqShareLayout;
    private LinearLayout circleShareLayout;
    private LinearLayout sinaShareLayout;
    private LinearLayout moreShareLayout;
    /** 分享图片 */
    private UMImage shareImage;
    /** 分享标题 */
    private String shareTitle;
    /** 文章分享链接 */
    private String shareUrl;
    /**
     * Cover bitmap decoded from the disc cache. It is kept in a field while shareImage is built
     * from it.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newdetail);
        initViews();
        initListeners();
        cyanSdk = YXApplication.getCyanSdk();
        shareApi = UMShareAPI.get(this);
        // Must exist before the branch below, because the id path calls showLoading right away.
        loadingHelper = LoadingAndRetryManager.create(webContainer, new RetryRefreshListener(this));
        Bundle extras = getIntent().getExtras();
        presenter = new TopicPresenter(this,this);
        // Bundle.getInt returns 0 for a missing key, so an absent "isClickList" also takes the
        // fetch-by-id path; the article then arrives through showDetail or the request ends in
        // onDetailFailed.
        if (extras.getInt("isClickList") == 0) {
            newId = extras.getInt("newId");
            showLoading();
            presenter.loadNewDetail(newId);
        } else {
            // A list tap passes the whole item, so newId is read from it and the page URL and
            // topic lookups use the same id.
            newItem = (NewDBMoudle) extras.getSerializable("newItem");
            newId = newItem.getNewId();
            loadContent();
        }

    }

    /**
     * Makes the retry layout's error area clickable, so a tap on it goes to
     * NewDetailClickListener.
     */
    public void retryRefreshTextView(View view) {
        view.findViewById(R.id.errorStateRelativeLayout).setOnClickListener(new NewDetailClickListener(this));
    }

    @Override
    public void setPresenter(TopicContract.NewDetailPresenter presenter) {}

    @Override
    public void initViews() {
        rootLayout = (XRelativeLayout) findViewById(R.id.il_newdetail_all);
        backLayout = (RelativeLayout) findViewById(R.id.il_newdetail_setback);
        collectButton = (ImageView) findViewById(R.id.il_newdetail_collect);
        commentCountText = (TextView) findViewById(R.id.il_newdetail_commentText);
        shareButton = (ImageView) findViewById(R.id.il_newdetail_share);
        postCommentButton = (TextView) findViewById(R.id.il_newdetail_postcomment);
        commentButton = (TextView) findViewById(R.id.il_newdetail_btn);
        commentMenuLayout = (RelativeLayout) findViewById(R.id.il_comment_meun);
        postViewLayout = (RelativeLayout) findViewById(R.id.il_postview);
        webContainer = (LinearLayout) findViewById(R.id.webview);
        commentEditText = (EditText) findViewById(R.id.il_newdetail_edittext);
        commentTextLayout = (RelativeLayout) findViewById(R.id.il_newdetail_commentText_layout);
        textSizeLayout = (RelativeLayout) findViewById(R.id.id_newdetail_textsize);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
    }

    @Override
    public void initData() {}

    @Override
    public void initListeners() {
        textSizeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        commentTextLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        postCommentButton.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        // Keyboard show and hide events from the root layout go to NewDetailLayoutListener.
        rootLayout.setOnKeyboardStateChangedListener(new NewDetailLayoutListener(this));

    }

    @Override
    public void onCollectError() {
        ToastUtil.showToast(getString(R.string.collect_fail));
    }

    @Override
    public void showCommentMenu() {
        // The keyboard is hidden first, then the comment menu takes the place of the post view;
        // showPostView does the reverse swap.
        KeyboardUtil.hideKeyboard(commentEditText, this);
        commentMenuLayout.setVisibility(View.VISIBLE);
        postViewLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPostStarted() {}

    @Override
    public void openShareActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("shareKey", 2);
        bundle.putSerializable("newItem", this.newItem);
        Intent       intent = new Intent(this, ShareActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.anim_popshow, R.anim.anim_pophidden);
    }

    @Override
    public void closeActivity() {
        // peekDecorView returns null if the window has no decor yet, and then there is no window
        // token for hiding the keyboard.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        finish();
    }

    @Override
    public void showPostView() {
        commentMenuLayout.setVisibility(View.GONE);
        postViewLayout.setVisibility(View.VISIBLE);
        // Focus is moved to the edit text before the keyboard is shown, so typed text goes into
        // the comment field.
        commentEditText.requestFocus();
        KeyboardUtil.showKeyboard(commentEditText, this);
    }

    @Override
    public void onPostSuccess() {
        ToastUtil.showToast(getString(R.string.post_success));
        commentEditText.setText("");
        // The count is asked for again, so showTopic shows the new total (or the 99+ text).
        presenter.loadTopic(newId);
        KeyboardUtil.hideKeyboard(commentEditText,this);
        // Re-enabled here because submitComment disabled it before sending.
        postCommentButton.setClickable(true);
    }

    @Override
    public void onPostFail() {
        ToastUtil.showToast(getString(R.string.post_fail));
        postCommentButton.setClickable(true);
    }

    @Override
    public void submitComment() {
        String content = this.commentEditText.getText().toString();
        LogUtil.log(TAG, "mCyanSdk=" + cyanSdk);
        // A null token sends the user to log in and keeps the typed text. Empty text only shows a
        // toast, and nothing is sent.
        if (cyanSdk.getAccessToken() == null) {
            KeyboardUtil.hideKeyboard(commentEditText, this);
            startActivity(new Intent(this, LoginActivity.class));
        } else if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(getString(R.string.no_reply));
        } else {
            LogUtil.log(TAG, "content=" + content);
            // Stays disabled until onPostSuccess, onPostFail or the catch below enables it again,
            // so repeated taps cannot send the same comment twice.
            postCommentButton.setClickable(false);
            try {
                // topicId is only set by showTopic. Until that runs it holds its initial
                // 0L.
                cyanSdk.submitComment(topicId, content, 0, null, 42, 0, "metadata", commentListener);
            } catch (CyanException e) {
                e.printStackTrace();
                ToastUtil.showToast(getString(R.string.post_fail));
                postCommentButton.setClickable(true);
            }
        }
    }

    @Override
    public void showLoading() {
        loadingHelper.showLoading();
    }

    @Override
    public void showDetail(NewDBMoudle newsItem) {
        this.newItem = newsItem;
        loadContent();
    }

    @Override
    public void hideLoading() {
        // Hiding the loading state means showing the content state.
        loadingHelper.showContent();
    }

    /**
     * 按id获取文章失败，显示重试布局
     */
    @Override
    public void onDetailFailed() {
        loadingHelper.showRetry();
    }

    /**
     * 加载文章内容，webView
     */
    @Override
    public void loadContent() {
        // The content state is shown before the web view starts loading, so any loading overlay
        // from the fetch-by-id path is removed.
        loadingHelper.showContent();
        // For example, newId 57 gives ARTICLE_VIEW_URL followed by "57".
        String url = AppConstants.ARTICLE_VIEW_URL + newId;

        // If the cover image is already in the image loader's disc cache, the share image is built
        // from the decoded bitmap. If there is no cached file or it does not decode, the share
        // image uses the cover URL instead.
        File file = ImageLoader.getInstance().getDiscCache().get(newItem.getCover());
        if (file != null) {
            try {
                shareBitmap = BitmapFactory.decodeFile(file.getPath());
                shareImage = shareBitmap != null ? new UMImage(this,this.shareBitmap) : new UMImage(this, newItem.getCover());
            } catch (Exception e) {
                e.printStackTrace();
                shareImage = new UMImage(this, newItem.getCover());
            }
        } else {
            shareImage = new UMImage(this, newItem.getCover());
        }
        shareTitle = newItem.getTitle();
        // Uses the item's own id; for example, id 57 gives SHORT_URL_BASE followed by "57".
        shareUrl = AppConstants.SHORT_URL_BASE + newItem.getNewId();
        webView = new NewDetailWebView(this, this, "测试", url);
        webView.loadUrl(url);
        webContainer.addView(this.webView.getLayout());
        // The four share layouts are inside the web view's layout, so they can only be found after
        // the addView above; before that, findViewById would return null.
        qqShareLayout = ((LinearLayout) this.webContainer.findViewById(R.id.id_content_qq_share));
        circleShareLayout = ((LinearLayout) this.webContainer.findViewById(R.id.shareCircel));
        sinaShareLayout = ((LinearLayout) this.webContainer.findViewById(R.id.id_content_sina_share));
        moreShareLayout = ((LinearLayout) this.webContainer.findViewById(R.id.id_content_more_share));
        webView.setOnSwipeListener(new NewDetailWebListener(this));
        webView.setOnLongClickListener(new NewDetailLongClickListener(this));
        // The comment total and topic id arrive later through showTopic.
        presenter.loadTopic(newId);
        // Sets the collect icon from the presenter's answer for this item.
        setCollected(presenter.isCollected(newItem));
        qqShareLayout.setOnClickListener(this);
        circleShareLayout.setOnClickListener(this);
        sinaShareLayout.setOnClickListener(this);
        moreShareLayout.setOnClickListener(this);
    }

    @Override
    public void showTopic(TopicLoadResp topicLoadRsp) {
        // Sets the topic id that submitComment sends with each comment.
        this.topicId = topicLoadRsp.topic_id;
        int commentNumInt = topicLoadRsp.cmt_sum;
        // For example, cmt_sum 150 shows the comment_99 string, and cmt_sum 7 shows "7".
        if (commentNumInt > 99) {
            this.commentCountText.setText(getString(R.string.comment_99));
        } else {
            this.commentCountText.setText(String.valueOf(commentNumInt));
        }
    }

    @Override
    public void setCollected(boolean collected) {
        // The sc_hover drawable marks the item as collected, and sc marks it as not collected; the
        // two collect callbacks below use the same pair.
        if (collected) {
            this.collectButton.setImageResource(R.drawable.sc_hover);
        } else {
            this.collectButton.setImageResource( R.drawable.sc);
        }
    }

    @Override
    public void onUncollectSuccess() {
        this.collectButton.setImageResource( R.drawable.sc);
        ToastUtil.showToast(getString(R.string.cancel_collect));
        // Only dismissed when a popup exists.
        if (popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onCollectSuccess() {
        this.collectButton.setImageResource( R.drawable.sc_hover);
        ToastUtil.showToast(getString(R.string.collect_success));
        if (popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    @Override
    public void onCollectFull() {
        ToastUtil.showToast(getString(R.string.collect_toomuch));
    }

    /**
     * 跳转到评论页面
     */
    @Override
    public void openCommentActivity() {
        Bundle bundle = new Bundle();
        bundle.putInt("newId", this.newId);
        // Opened through BaseActivity.navigateTo with request code 0, passing only the article id.
        super.navigateTo(NewCommentActivity.class, bundle, 0);
    }

    @Override
    public void showTextSizeDialog() {
        // The font choice goes to NewDetailFontSizeListener, and the cancel button goes to
        // NewDetailDismissListener.
        new MaterialDialog.Builder(this).title(getString(R.string.content_typeface)).items(R.array.array_typeface).itemsCallback(new NewDetailFontSizeListener(this))
                .negativeColorRes(R.color.col_loadfail).negativeText(R.string.cancel).onNegative(new  NewDetailDismissListener(this)).show();
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        // BaseActivity's click handling runs first, then the ids below are handled.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.il_newdetail_setback:
                closeActivity();
                break;
            case R.id.id_newdetail_textsize:
                showTextSizeDialog();
                break;
            case R.id.il_newdetail_btn:
                // Same login check as in submitComment: without a token, the post view is not
                // opened.
                if (cyanSdk.getAccessToken() == null) {
                    KeyboardUtil.hideKeyboard(commentEditText, this);
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    showPostView();
                }
                break;
            case R.id.il_newdetail_commentText_layout:
                openCommentActivity();
                break;
            case R.id.il_newdetail_collect:
                // Passes the current item to the presenter; the collect callbacks above update the
                // icon and show the toasts.
                this.presenter.collect(this.newItem);
                break;
            case R.id.il_newdetail_share:
                openShareActivity();
                break;
            case R.id.shareCircel:
                // WeChat moments and QQ are shared to only when their app is installed; otherwise
                // a toast asks the user to install it. Sina has no such check.
                if (AppInstallUtil.isWeixinInstalled(this)) {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    ToastUtil.showToast(getString(R.string.install_weixin));
                }
                break;
            case R.id.id_content_qq_share:
                if (AppInstallUtil.isQQInstalled(this)) {
                    share(SHARE_MEDIA.QQ);
                } else {
                    ToastUtil.showToast(getString(R.string.install_qq));
                }
                break;
            case R.id.id_content_sina_share:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.id_content_more_share:
                openShareActivity();
                break;
            case R.id.il_newdetail_postcomment:
                submitComment();
                break;
            default:
                break;
        }
    }

    public void share(SHARE_MEDIA platform) {
        // The progress dialog is handed to the share SDK through its global Config.dialog before
        // the share starts.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.isShareing));
        Config.dialog = progressDialog;
        // Uses the title, image and link built in loadContent. The share buttons only get
        // listeners there, so these fields are already set when a share starts.
        new ShareAction(this).setPlatform(platform).setCallback(this.shareListener)
                .withTitle(this.shareTitle).withText(this.newItem.getDescript()).withMedia(this.shareImage).withTargetUrl(this.shareUrl).share();
    }

    /**
     * This field and commentListener are set at construction, before onCreate runs.
     */
    private UMShareListener shareListener = new NewDetailShareListener(this);

    /**
     * 评论监听
     */
    CyanRequestListener<SubmitResp> commentListener = new NewDetailCommentListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // webView stays null when loadContent never ran, for example after onDetailFailed.
        if (webView != null) {
            webView.removeAllViews();
            webView.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter is started again on every resume, not only the first time.
        presenter.start();
        if (webView != null) {
            try {
                // Looks up the public no-argument onResume on android.webkit.WebView and invokes
                // it on webView; any reflection failure is only printed.
                Class.forName("android.webkit.WebView").getMethod("onResume", new Class[]{}).invoke(webView, new Object[]{});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            try {
                // Same reflective call as in onResume, but for onPause.
                Class.forName("android.webkit.WebView").getMethod("onPause", new Class[]{}).invoke(webView, new Object[]{});
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from other activities to the share SDK, so it can finish a share or
        // login it started.
        this.shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
