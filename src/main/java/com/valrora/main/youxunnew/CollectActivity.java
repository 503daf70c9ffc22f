/*
 * Favourites screen. A CollectPresenter supplies saved NewDBMoudle items through showCollects,
 * showEmpty or showList, and this view drives a CollectAdapter over them. An edit/cancel toggle
 * switches between normal mode and edit mode. openDetail opens a row in NewDetailActivity, while
 * toggleSelect flips a row in or out of selectedList, and the delete bar hands that list to the
 * presenter. Edit state is spread over a public static flag, the adapter's per-position checked
 * map and selectedList. enterEditMode and exitEditMode keep these and the top bar in step.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrora.main.adapter.CollectAdapter;
import com.valrora.main.mvp.contract.CollectContract;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.mvp.presenter.CollectPresenter;
import com.valrora.main.util.DensityUtil;
import com.valrora.main.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏界面
 */
public class CollectActivity extends BaseActivity implements CollectContract.CollectView {

    //是否为编辑模式
    public static boolean isEditMode = false;
    //选中的集合
    private List<NewDBMoudle> selectedList = new ArrayList<>();
    //从数据库中读取的数据集合
    private List<NewDBMoudle> dataList = new ArrayList<>();
    private CollectContract.Presenter presenter;
    private RecyclerView recyclerView;
    private RelativeLayout layoutNoCollect;
    private RelativeLayout layoutNormal;//正常布局
    private TextView tvCancel;//编辑
    private RelativeLayout layoutDelete;//删除布局
    private TextView tvTitle;
    private TextView tvSelectCount;
    private CollectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collect);
        // Reset here because the static flag outlives any single screen and could still be true
        // from an earlier instance.
        isEditMode = false;
        // 创建Presenter
        presenter = new CollectPresenter(this);
        initViews();
        // Must follow initViews, because the listeners are attached to the views found there.
        initListeners();
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.il_collect_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //无收藏布局
        layoutNoCollect = (RelativeLayout) findViewById(R.id.il_collect_noCollectLayout);
        //TopBar布局正常状态
        layoutNormal = (RelativeLayout) findViewById(R.id.il_collect_setback);
        //取消
        tvCancel = (TextView) findViewById(R.id.il_collect_cancel);
        //删除布局
        layoutDelete = (RelativeLayout) findViewById(R.id.il_collect_deletelayout);
        //标题
        tvTitle = (TextView) findViewById(R.id.il_toptext);
        //已选择多少项
        tvSelectCount = (TextView) findViewById(R.id.il_collect_select_number);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        layoutNormal.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        layoutDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.il_collect_setback:
                //直接返回
                goBack();
                break;
            case R.id.il_collect_cancel:
                //编辑或取消
                String text = tvCancel.getText().toString();
                if (!text.isEmpty()) {
                    // The button's label is the current mode: it reads edit in normal mode and
                    // cancel in edit mode. Comparing it with the edit string therefore chooses the
                    // direction. An empty label does nothing.
                    if (text.equals(getString(R.string.edit))) {
                        //进入编辑模式
                        enterEditMode();
                    } else {
                        //点击取消则退出编辑模式
                        exitEditMode();
                    }
                }
                break;
            // Passes the selectedList object itself, which this screen keeps changing, rather than
            // a snapshot.
            case R.id.il_collect_deletelayout:
                //删除
                presenter.setItems(selectedList);
                break;
        }
    }

    @Override
    public void setPresenter(CollectContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting the presenter on every resume lets it load the favourites again each time the
        // screen comes back.
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void showEmpty() {
        //无收藏布局可见
        layoutNoCollect.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
    }

    @Override
    public void showCollects(List<NewDBMoudle> collectNews) {
        // dataList now refers to the list handed in. A new adapter is built on each call and
        // replaces any earlier one, along with its checked state.
        dataList = collectNews;
        adapter = new CollectAdapter(this, dataList);
        recyclerView.setAdapter(adapter);
        // The listener is given this activity, so it can call back into openDetail or
        // toggleSelect.
        adapter.setOnItemClickListener(new CollectItemClickListener(this));
        //设置可见
        tvCancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void enterEditMode() {
        // Static flag, readable outside this class and shared across instances; it stays true
        // until exitEditMode() runs or a new screen starts (onCreate).
        isEditMode = true;
        //删除可见
        layoutDelete.setVisibility(View.VISIBLE);
        //正常隐藏
        layoutNormal.setVisibility(View.GONE);
        //标题位置修改
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTitle
                .getLayoutParams();
        // Moves the title 10dp from the left, converted to pixels for the screen density, while
        // the back layout is gone.
        params.leftMargin = DensityUtil.dp2px(this, 10.0F);
        tvTitle.setLayoutParams(params);
        //编辑文字改成取消
        tvCancel.setText(getString(R.string.cancel));
        // Needs the adapter to exist already; it is created in showCollects.
        adapter.refresh();
    }

    /**
     * Clears the selection and resets the adapter's checked map together, so no stale ticks remain
     * when the rows are redrawn.
     */
    @Override
    public void exitEditMode() {
        //清空集合
        selectedList.clear();
        //退出编辑模式
        isEditMode = false;
        //隐藏删除布局
        layoutDelete.setVisibility(View.GONE);
        if (dataList.size() == 0) {
            //如果dataList集合为0，隐藏取消
            tvCancel.setVisibility(View.GONE);
        } else {
            //名字改成编辑
            tvCancel.setText(getString(R.string.edit));
            //如果dataList集合不为0，显得出编辑
            tvCancel.setVisibility(View.VISIBLE);
        }
        //变成正常布局
        layoutNormal.setVisibility(View.VISIBLE);
        //重置选中状态
        adapter.initCheckedMap();
        //刷新
        adapter.refresh();
        //提示数字
        tvSelectCount.setText("");
    }

    @Override
    public void openDetail(int position) {
        // position indexes dataList, so it must match the adapter's current data. The item travels
        // as a Serializable under newItem, together with isClickList set to 1.
        Bundle bundle = new Bundle();
        bundle.putSerializable("newItem",dataList.get(position));
        bundle.putInt("isClickList", 1);
        //跳转页面
        navigateTo(NewDetailActivity.class, bundle, 0);
    }

    @Override
    public void toggleSelect(int position, View view) {
        //选择框
        ImageView ivCheckBox = (ImageView) view.findViewById(R.id.il_collect_checkbox);
        // The checkbox's selected state decides the direction, and the position is mirrored into
        // the adapter's checked map. Example: picking two rows shows (2), dropping one shows (1),
        // and dropping the last clears the label instead of showing (0).
        if (ivCheckBox.isSelected()) {
            //已选择
            //取消
            ivCheckBox.setSelected(false);
            //更新选中状态
            adapter.getCheckedMap().put(position, false);
            //集合removes
            selectedList.remove(dataList.get(position));
            // remove(Object) drops the first element equal to the row's item. The count shown is
            // then taken from the list size.
            if (selectedList.size() == 0) {
                //如果集合为0，TextView显示为“”
                tvSelectCount.setText("");
            } else {
                //如果集合不为0，显示出来
                tvSelectCount.setText("(" + selectedList.size() + ")");
            }

        } else {
            //未选择
            ivCheckBox.setSelected(true);
            //更新选中状态
            adapter.getCheckedMap().put(position, true);
            //集合add
            selectedList.add(dataList.get(position));
            if (selectedList.size() == 0) {
                tvSelectCount.setText("");
            } else {
                tvSelectCount.setText("(" + selectedList.size() + ")");
            }
        }
    }

    @Override
    public void showNoSelection() {
        ToastUtil.showToast(getString(R.string.select_one));
    }

    @Override
    public void showDeleteSuccess() {
        ToastUtil.showToast(getString(R.string.delete_successed));
    }

    @Override
    public void showDeleteError() {
        ToastUtil.showToast(getString(R.string.delete_failed));
    }

    @Override
    public void showList(List<NewDBMoudle> collectNews) {
        dataList = collectNews;
        // Updates the existing adapter in place, so showCollects must have run first.
        adapter.updateData(dataList);
        if (dataList.size() == 0) {
            showEmpty();
        }
        // Always leaves edit mode, even when the list is now empty. This clears the selection and
        // resets the checked map for the new data.
        exitEditMode();
    }
}
