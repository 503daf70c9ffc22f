/*
 * Shows the comments on one news item, identified by the "newId" extra, and lets a logged-in user
 * post a comment or a reply through the Cyan SDK. onCreate reads the id and gets the SDK, then
 * finds the views, attaches listeners and finally loads. Without a network it sends message 3 to
 * uiHandler instead of loading. A load queries the topic "news" plus newsId and hands the results
 * to TopicLoadListener, and a post reports back through submitListener. Taps on the input or the
 * post button without an access token open LoginActivity instead.
 */
package com.valrora.main.youxunnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sohu.cyan.android.sdk.api.CyanSdk;
import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.SubmitResp;
import com.umeng.socialize.UMShareAPI;
import com.valrora.main.YXApplication;
import com.valrora.main.adapter.CommentAdapter;
import com.valrora.main.mvp.model.CommentList;
import com.valrora.main.util.KeyboardUtil;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.ToastUtil;
import com.valrora.main.weight.DividerItemDecoration;
import com.valrora.main.weight.LoadingAndRetryManager;
import com.valrora.main.weight.XRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class NewCommentActivity extends BaseActivity {
    RecyclerView recyclerView;
    private RelativeLayout backLayout;
    private int newsId;
    CommentAdapter commentAdapter;
    LinearLayoutManager layoutManager;
    LoadingAndRetryManager loadingHelper;
    int commentCount;
    List<CommentList> commentModels;
    long replyToId;
    EditText commentInput;
    TextView postButton;
    String commentText;
    CommentList replyTarget;
    private XRelativeLayout rootLayout;
    CyanSdk cyanSdk;
    private UMShareAPI shareApi;
    int pageNum;
    private static final String TAG = "NewCommentActivity";
    List<Comment> comments = new ArrayList<>();
    int pageNo = 1;
    long replyId = 0;
    /**
     * When true, a post sends replyId as the parent comment, and when false it sends 0 as the
     * parent.
     */
    boolean isReplying = false;
    List<Long> requestIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar(getWindow());
        setContentView(R.layout.act_comment_new);
        // The launching intent must carry extras. If the "newId" key is missing, getInt returns 0,
        // and the topic key becomes "news0".
        newsId = getIntent().getExtras().getInt("newId");
        cyanSdk = YXApplication.getCyanSdk();
        shareApi = UMShareAPI.get(this);
        initViews();
        initListeners();

        initData();
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.il_comment_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        backLayout = (RelativeLayout) findViewById(R.id.il_comment_setback);
        commentInput = (EditText) findViewById(R.id.il_comment_editetext);
        postButton = (TextView) findViewById(R.id.il_comment_postcommentmment);
        rootLayout = (XRelativeLayout) findViewById(R.id.il_newcomment_layout);
        // The loading and retry states wrap the RecyclerView, and RefreshCallback is given this
        // activity to decide what those states contain.
        loadingHelper = LoadingAndRetryManager.create(recyclerView, new RefreshCallback(this));

    }

    /**
     * Public so that the retry view can be wired from outside: a tap on the error state runs
     * RetryClickListener.
     */
    public void retryRefreshTextView(View view) {
        view.findViewById(R.id.errorStateRelativeLayout).setOnClickListener(new RetryClickListener(this));
    }




    @Override
    public void initData() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Message message = new Message();
            // Message 3 is handled by CommentHandler, which is given this activity, so the offline
            // state is shown from the handler rather than here.
            message.what = 3;
            uiHandler.sendMessage(message);
        } else {
            // The first load uses pageNo, which starts at 1.
            loadingHelper.showContent();
            loadComments(pageNo);
        }
    }

    @Override
    public void initListeners() {
        recyclerView.setOnScrollListener(new CommentScrollListener(this));
        backLayout.setOnClickListener(this);
        commentInput.setOnClickListener(this);
        postButton.setOnClickListener(this);
        rootLayout.setOnKeyboardStateChangedListener(new CommentInputResetListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.il_comment_setback:
                KeyboardUtil.hideKeyboard(commentInput, NewCommentActivity.this);
                finish();
                break;
            case R.id.il_comment_editetext:
                // A null access token is treated as not logged in, so the keyboard is hidden and
                // the login screen opens instead of editing.
                if (cyanSdk.getAccessToken() == null) {
                    KeyboardUtil.hideKeyboard(commentInput, NewCommentActivity.this);
                    startActivity(new Intent(NewCommentActivity.this, LoginActivity.class));
                }
                break;
            case R.id.il_comment_postcommentmment:
                if (cyanSdk.getAccessToken() == null) {
                    KeyboardUtil.hideKeyboard(commentInput, NewCommentActivity.this);
                    startActivity(new Intent(NewCommentActivity.this, LoginActivity.class));
                } else {
                    commentText = commentInput.getText().toString();
                    if (TextUtils.isEmpty(commentText)) {
                        ToastUtil.showToast(getString(R.string.no_reply));
                    } else {
                        try {
                            // The button is disabled before submitting so that repeated taps
                            // cannot send the same text twice. The catch re-enables it when the
                            // SDK throws synchronously.
                            postButton.setClickable(false);
                            // Both branches send replyToId as the first argument; the only
                            // difference is that a reply also sends replyId.
                            if (isReplying) {
                                cyanSdk.submitComment(replyToId, commentText, replyId, null, 42, 0, "metadata", submitListener);
                            } else {
                                cyanSdk.submitComment(replyToId, commentText, 0, null, 42, 0, "metadata", submitListener);

                            }
                        } catch (CyanException e) {
                            e.printStackTrace();
                            ToastUtil.showToast(getString(R.string.post_fail));
                            postButton.setClickable(true);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created when the activity object is constructed, so initData can post to it during onCreate.
     */
    Handler uiHandler = new CommentHandler(this);

    CyanRequestListener<SubmitResp> submitListener = new CommentSubmitListener(this);

    public void loadComments(int pageNum) {
        // pageNum is passed only to TopicLoadListener and not to the topic query, which always
        // asks for the same fixed arguments.
        cyanSdk.loadTopic("news" + newsId, "", null, null, 100, 0, null, null, 0, 0, new TopicLoadListener(this, pageNum));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // peekDecorView returns null when no window decor has been created yet, so the keyboard is
        // hidden only when a window token exists.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        requestIds.clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI only receives the results of share and login screens that this activity
        // started when they are passed on here.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

}
