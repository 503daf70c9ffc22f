/*
 * Shows an article's images in a swipeable pager with a position counter, and lets the user share
 * or save the image on screen. initData reads the image URLs and the starting index from the
 * intent and creates the presenter. Each onResume calls presenter.start, and the presenter hands
 * back the page views through showImages. Share and save both take the URL at currentIndex, so
 * that index must stay within imageUrls.
 */
package com.valrora.main.youxunnew;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrora.main.adapter.NewDetailImgAdapter;
import com.valrora.main.mvp.contract.ImgDetailContract;
import com.valrora.main.mvp.model.TagSelection;
import com.valrora.main.mvp.presenter.SaveImagePresenter;
import com.valrora.main.util.PermissionHelper;
import com.valrora.main.util.ToastUtil;

import java.util.List;

/**
 *
 * 文章图片详情
 */

public class NewDetailImgActivity extends BaseActivity implements  ImgDetailContract.ImgDetailView{

    private static final String TAG = "NewDetailImgActivity";
    /** 滑动的ViewPager */
    private ViewPager viewPager;
    /** 当前图片序号 */
    private TextView sizeText;
    /** 分享 */
    private RelativeLayout shareLayout;
    /** 下载 */
    private RelativeLayout downloadLayout;
    private RelativeLayout backLayout;
    private ImgDetailContract.ImgDetailPresenter presenter;
    /**
     * Zero-based index into imageUrls and the pager. The counter text shows it plus one.
     */
    int currentIndex = 0;
    List<String> imageUrls;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_newdetail_img);
        initViews();
        // initData creates the presenter that onResume starts, so it must run here, before the
        // first resume.
        initData();
        initListeners();
    }

    @Override
    public void initViews() {
        this.viewPager = (ViewPager) findViewById(R.id.id_img_viewpager);
        this.sizeText = (TextView) findViewById(R.id.id_img_size);
        this.shareLayout = (RelativeLayout) findViewById(R.id.id_img_share);
        this.downloadLayout = (RelativeLayout) findViewById(R.id.id_img_download);
        this.backLayout = (RelativeLayout) findViewById(R.id.il_newdetail_setback);
    }

    @Override
    public void initData() {
        Bundle extras = getIntent().getExtras();
        TagSelection selection = (TagSelection) extras.getSerializable("newDetailImgMoudle");
        this.imageUrls = selection.getTags();
        // The web view passes the tapped image's index as the selection's count.
        this.currentIndex = selection.getCount();
        this.presenter = new SaveImagePresenter(this,imageUrls,this);
    }

    @Override protected void onResume() { super.onResume(); presenter.start(); }

    @Override
    public void initListeners() {
        this.shareLayout.setOnClickListener(this);
        this.downloadLayout.setOnClickListener(this);
        this.viewPager.addOnPageChangeListener(new NewDetailImgPageListener(this));
        this.backLayout.setOnClickListener(this);
    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.il_newdetail_setback:
                closeActivity();
                break;
            case R.id.id_img_share:
                // Passes the image URL, not the page view, so currentIndex must be a valid index
                // into imageUrls.
                openShareActivity(this.imageUrls.get(currentIndex));
                break;
            case R.id.id_img_download:
                // Saves the image at the current index. Its progress and result come back through
                // onDownloading, onSaveSuccess and onSaveFail.
                presenter.saveImage(this.imageUrls.get(currentIndex));
                break;
            default:
                break;
        }
    }

    /**
     * Left empty; the presenter is assigned in initData.
     */
    @Override
    public void setPresenter(ImgDetailContract.ImgDetailPresenter presenter) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The shared PermissionHelper finds the waiting callback by requestCode.
        PermissionHelper.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void setSizeText(String sizeText) { this.sizeText.setText(sizeText); }

    @Override
    public void closeActivity() { finish(); }

    /**
     * 展示图片
     * @param imgViewList
     */
    @Override
    public void showImages(List<View> imgViewList) {
        NewDetailImgAdapter adapter = new NewDetailImgAdapter(imgViewList,this);
        // A new adapter is built each time the presenter delivers views.
        viewPager.setAdapter(adapter);
        // start runs again on every resume; stay on the image shown before
        viewPager.setCurrentItem(currentIndex);
        // Java evaluates currentIndex + 1 as an int before joining the strings, so index 2 with 5
        // views gives "3/5", not "21/5".
        setSizeText(currentIndex+ 1 + "/"+ imgViewList.size());
    }

    /**
     * 展示分享界面
     */
    @Override
    public void openShareActivity(String shareImg) {
        Bundle bundle = new Bundle();
        // Passes shareKey 1 with just the image URL; NewDetailActivity passes 2 together with the
        // whole article item.
        bundle.putInt("shareKey",1);
        bundle.putString("imgUrl", shareImg);
        navigateTo(ShareActivity.class,bundle,0);
        overridePendingTransition(R.anim.anim_popshow, R.anim.anim_pophidden);
    }

    /**
     * 保存图片成功
     */
    @Override
    public void onSaveSuccess() { ToastUtil.showToast(getString( R.string.save_success)); }

    /**
     * 保存图片失败
     */
    @Override
    public void onSaveFail() { ToastUtil.showToast(getString( R.string.save_fail)); }

    /**
     * 正在下载图片
     */
    @Override
    public void onDownloading() { ToastUtil.showToast(getString( R.string.downloading_pic)); }

}
