/*
 * Feedback screen where the user types text and taps submit, while a FeedbackPresenter does the
 * work and calls back into this view. The submit click builds a user id and passes it, with the
 * app name, to the presenter. The text itself is offered through getContent(). Results come back
 * through showProgress, onSubmitSuccess, onSubmitFailure, showNoNetwork or showEmptyContent. The
 * presenter is built in onCreate and started on every onResume. Both the back layout and
 * hideProgress close the screen.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valrora.main.mvp.contract.FeedbackContract;
import com.valrora.main.mvp.presenter.FeedbackPresenter;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.KeyboardUtil;
import com.valrora.main.util.ToastUtil;

/**
 * 意见反馈类
 */
public class BackQuestionActivity extends BaseActivity implements FeedbackContract.View {
    private static final String TAG = "BackQuestionActivity";
    private RelativeLayout layoutBack;
    private ProgressBar progressBar;
    private EditText etContent;
    private Button btnSubmit;
    private FeedbackContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_backquestion);
        // Views must be looked up before initListeners attaches handlers to them, or the listeners
        // would be set on null references.
        initViews();
        initListeners();
        // The presenter is assigned here directly, since setPresenter does nothing. onResume
        // relies on it being non-null.
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void initViews() {
        etContent = (EditText) findViewById(R.id.il_backquestion_content);
        btnSubmit = (Button) findViewById(R.id.il_back_submit);
        layoutBack = (RelativeLayout) findViewById(R.id.il_backquestion_setback);
        progressBar = (ProgressBar) findViewById(R.id.il_backquestion_progress);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        btnSubmit.setOnClickListener(this);
        layoutBack.setOnClickListener(this);
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so it runs after onCreate and again each time the user returns to
        // the screen.
        presenter.start();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // hideProgress finishes the activity, so tapping the back layout closes the screen.
            case R.id.il_backquestion_setback:
                //返回
                hideProgress();
                break;
            // The user id is the androiduser string followed by the device id from AppInstallUtil.
            case R.id.il_back_submit:
                //提交
                String uid = getString(R.string.androiduser) + AppInstallUtil.getDeviceId(this);
                String appName = getString(R.string.yxfriend);
                presenter.submitFeedback(uid, appName);
                break;
        }
    }

    @Override
    public void hideProgress() {
        // Closes the screen rather than changing the progress bar.
        finish();
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(BackQuestionActivity.this);
    }

    @Override
    public String getContent() {
        return etContent.getText().toString();
    }

    @Override
    public void onSubmitSuccess() {
        // finish() only schedules the close, so the progress and toast calls after it still run on
        // this instance.
        finish();
        progressBar.setVisibility(View.GONE);
        ToastUtil.showToast(getString(R.string.back_successed));
    }

    @Override
    public void onSubmitFailure() {
        // On failure the screen stays open, so the user can edit the text and submit again.
        progressBar.setVisibility(View.GONE);
        ToastUtil.showToast(getString(R.string.back_failed));
    }

    @Override
    public void showNoNetwork() {
        ToastUtil.showToast(getString(R.string.netfiled));
    }

    @Override
    public void showEmptyContent() {
        ToastUtil.showToast(getString(R.string.backinfo_notnull));
    }
}
