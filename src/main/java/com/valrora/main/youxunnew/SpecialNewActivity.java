/*
 * Lists the news items of one topic tag. onCreate creates a CategoryPresenter with this view, and
 * initData then reads the "tag" and "name" extras. With a tag, it shows the loading state and asks
 * the presenter for that tag's list, which comes back through showList or showFailure. Without
 * one, it shows the retry state. The LoadingAndRetryManager wraps the RecyclerView and switches
 * between the loading, retry and content states.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrora.main.adapter.NewsAdapter;
import com.valrora.main.mvp.contract.CategoryContract;
import com.valrora.main.mvp.model.NewListItem;
import com.valrora.main.mvp.presenter.CategoryPresenter;
import com.valrora.main.weight.LoadingAndRetryManager;

import java.util.List;

public class SpecialNewActivity extends BaseActivity
        implements CategoryContract.SpecialNewView {
    private RelativeLayout backLayout;
    private TextView titleView;
    private RecyclerView recyclerView;
    List<NewListItem> newsList;
    String tag;
    private String newsName;
    LoadingAndRetryManager stateHelper;
    CategoryContract.SpecialNewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_specialnew);
        // The presenter must exist before initData, which calls it.
        presenter = new CategoryPresenter(this);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.il_special_setback);
        recyclerView = (RecyclerView) findViewById(R.id.il_specialnew_listview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleView = (TextView) findViewById(R.id.il_special_toptext);
        // stateHelper is created here, so initData's show calls depend on initViews running first.
        stateHelper = LoadingAndRetryManager.create(recyclerView, new SpecialNewRetryListener(this));
    }

    public void retryRefreshTextView(View view) {
        // A click on the error layout inside the given view goes to SpecialNewClickListener.
        View retryLayout = view.findViewById(R.id.errorStateRelativeLayout);
        retryLayout.setOnClickListener(new SpecialNewClickListener(this));
    }


    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        tag = bundle.getString("tag");
        newsName = bundle.getString("name");
        // A null or empty name falls back to the default title in setTitle.
        setTitle(newsName);
        if (tag != null) {
            showLoading();
            presenter.loadTagList(tag);
        } else {
            showError();
        }
    }

    @Override
    public void initListeners() {
        backLayout.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start runs on every resume, after initData's first request on creation.
        presenter.start();
    }

    @Override
    public void setPresenter(CategoryContract.SpecialNewPresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.il_special_setback:
                closePage();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText("新闻专题");
        }
    }

    @Override
    public void closePage() {
        finish();
    }

    @Override
    public void showLoading() {
        stateHelper.showLoading();
    }

    @Override
    public void showError() {
        stateHelper.showRetry();
    }

    @Override
    public void showList(List<NewListItem> news) {
        stateHelper.showContent();
        this.newsList = news;
        // Each call builds a new adapter over the given list, replaces the previous one and then
        // attaches the item click listener.
        NewsAdapter adapter = new NewsAdapter(this,
                newsList, false);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new SpecialNewItemClickListener(this));
    }

    @Override
    public void showFailure() {
        stateHelper.showRetry();
    }
}
