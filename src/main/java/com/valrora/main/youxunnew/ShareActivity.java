/*
 * Share popup for either an image (shareKey 1) or an article (shareKey 2). initData reads the
 * intent extras into the image and target URL, and for articles also the title and item. Each
 * platform button calls shareTo, which builds a ShareAction from those fields and reports through
 * ShareResultListener. Any button, or a touch that no view takes, closes the popup, and finish
 * always plays the pop animations.
 */
package com.valrora.main.youxunnew;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.valrora.main.config.AppConstants;
import com.valrora.main.mvp.model.NewDBMoudle;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.LogUtil;
import com.valrora.main.util.ToastUtil;

import java.io.File;

/**
 * 
 * 分享界面
 * 
 */
public class ShareActivity extends BaseActivity {

	/**
	 * 分享的图片
	 */
	private UMImage image;
	/**
	 * 分享的图片类型，参考以下说明 shareType=1：分享图片;2文章
	 */
	private int shareType = 1;
	/**
	 * 如果是分享文章实体类，实体内有文章Id,标题，封面等信息
	 */
	private NewDBMoudle newItem;
	/**
	 * 分享的目标URL地址
	 */
	private String targetUrl;
	/**
	 * 如果是分享文章,分享文章的标题
	 */
	private String shareTitle;
	/**
	 * Decoded article cover; set only for shareKey 2 when the cached file exists.
	 */
	private Bitmap bitmap;
	/**
	 * 弹出框容器
	 */
	private LinearLayout popLayout;
	private TextView cancelText;
	private LinearLayout qqLayout;
	private LinearLayout weixinLayout;
	private LinearLayout sinaLayout;
	private LinearLayout qqZoneLayout;
	private LinearLayout circleLayout;
	private LinearLayout linkLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_share);
		// The window is widened to the display width so the popup spans the screen horizontally.
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams winlp = getWindow().getAttributes();
		winlp.width = display.getWidth();
		getWindow().setAttributes(winlp);
		// initListeners uses the views found by initViews, so this order must hold; initData needs
		// no views.
		initViews();
		initListeners();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initViews() {
		popLayout = (LinearLayout) findViewById(R.id.id_poplayout);
		cancelText = (TextView) findViewById(R.id.cancel);
		qqLayout = (LinearLayout) findViewById(R.id.shareQQ);
		weixinLayout = (LinearLayout) findViewById(R.id.shareWeixin);
		sinaLayout = (LinearLayout) findViewById(R.id.shareSina);
		qqZoneLayout = (LinearLayout) findViewById(R.id.shareQQZone);
		circleLayout = (LinearLayout) findViewById(R.id.shareCircel);
		linkLayout = (LinearLayout) findViewById(R.id.shareLink);
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		// A missing shareKey reads as 0 and matches no case, so image and targetUrl stay null and
		// shareTo takes its default branch.
		shareType = bundle.getInt("shareKey");
		switch (shareType) {
		case 1:
			// 图片ULR
			String imgUrl = bundle.getString("imgUrl");
			image = new UMImage(this, imgUrl);
			// An image share points its link at the image URL itself.
			targetUrl = imgUrl;
			break;
		case 2:
			// 文章对象
			newItem = (NewDBMoudle) bundle.getSerializable("newItem"); // 取得图片文件
			// Uses the cover from the image loader's disk cache when it is there, so a local
			// bitmap is shared. It falls back to the cover URL when the file is not cached or
			// does not decode.
			final File imgFile = ImageLoader.getInstance().getDiscCache()
					.get(newItem.getCover());
			// 直接分享文章
			if (imgFile != null && imgFile.exists()) {
				LogUtil.log("imgFile", "imgFile=" + imgFile.getPath());
				try {
					bitmap = BitmapFactory.decodeFile(imgFile.getPath());
					LogUtil.log("imgFile", "mBitmap=" + bitmap);
					image = bitmap != null ? new UMImage(this, bitmap) : new UMImage(this, newItem.getCover());
				} catch (Exception e) {
					e.printStackTrace();
					image = new UMImage(this, newItem.getCover());
				}
			} else {
				image = new UMImage(this, newItem.getCover());
			}
			shareTitle = newItem.getTitle();
			// Article links join SHORT_URL_BASE and the article id, the same link the copy button
			// builds.
			targetUrl = AppConstants.SHORT_URL_BASE
					+ newItem.getNewId();
			break;
		}
	}

	@Override
	public void initListeners() {
		// The popup container gets its own ShareClickListener; every other button goes to onClick
		// below.
		popLayout.setOnClickListener(new ShareClickListener(this));
		cancelText.setOnClickListener(this);
		qqLayout.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		sinaLayout.setOnClickListener(this);
		qqZoneLayout.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		linkLayout.setOnClickListener(this);
	}

	// 分享结果监听器
	private UMShareListener shareListener = new ShareResultListener(this);

	/**
	 * 
	 * 点击弹出框背景页时关闭页面
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs only for touches that no child view consumed, such as those outside the popup, and
		// closes the page.
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Every branch falls through to finish below, so the page closes even after a
		// not-installed toast.
		switch (v.getId()) {
		case R.id.shareQQ:// 分享到qq
			// 判断是否安装QQ，如果安装，则直接分享，否则直接回退主界面
			if (AppInstallUtil.isQQInstalled(ShareActivity.this)) {
				shareTo(SHARE_MEDIA.QQ);
			} else {
				// 提示未安装QQ
				ToastUtil.showToast(getString(R.string.install_qq));
			}
			break;
		case R.id.shareQQZone:// 分享到qq空间
			// 判断是否安装QQ，如果安装，则直接分享，否则直接回退主界面
			if (AppInstallUtil.isQQInstalled(ShareActivity.this)) {
				shareTo(SHARE_MEDIA.QZONE);
			} else {
				// 提示未安装QQ
				ToastUtil.showToast(getString(R.string.install_qq));
			}
			break;
		case R.id.shareWeixin:// 分享至微信好友
			if (AppInstallUtil.isWeixinInstalled(ShareActivity.this)) {
				shareTo(SHARE_MEDIA.WEIXIN);
			} else {
				ToastUtil.showToast(getString(R.string.install_weixin));
			}
			break;
		case R.id.shareCircel:// 分享到微信圈
			if (AppInstallUtil.isWeixinInstalled(ShareActivity.this)) {
				shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
			} else {
				ToastUtil.showToast(getString(R.string.install_weixin));
			}
			break;
		case R.id.shareSina:// 分享到微博
			// Weibo is the only platform shared without an install check.
			shareTo(SHARE_MEDIA.SINA);
			break;
		case R.id.shareLink:// 复制到剪贴板
			// newItem is set only for shareType 2; an image share copies its targetUrl.
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// For an article with title T, the copied text is T, two spaces, the marker text, then
			// SHORT_URL_BASE followed by the article id.
			clipboard.setText(shareType == 1 ? targetUrl : newItem.getTitle() + "  猛击>>"
					+ AppConstants.SHORT_URL_BASE
					+ newItem.getNewId());

			// 提示复制成功
			ToastUtil.showToast(getString(R.string.copy_success));
			break;

		default:
			break;
		}

		finish();
	}

	/**
	 * 
	 * 分享操作
	 * 
	 * @param platform 分享平台
	 */
	public void shareTo(SHARE_MEDIA platform) {
		// The dialog is handed to the share SDK through Config, not shown here. Below, the field
		// shareType chooses the content and the parameter chooses the platform.
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(getString(R.string.isShareing));
		Config.dialog = dialog;
		// 根据不同的调用，分享不同的东西
		switch (shareType) {
		case 1:// 分享无文字分享
			// An image share carries only the image and link, with no title or text.
			new ShareAction(this).setPlatform(platform)
					.setCallback(shareListener).withMedia(image)
					.withTargetUrl(targetUrl).share();
			break;

		case 2:// 分享文章
			// An article share adds the title and the item's description to the cover image and
			// short link.
			new ShareAction(this).setPlatform(platform)
					.setCallback(shareListener).withTitle(shareTitle)
					.withText(newItem.getDescript())
					.withMedia(image).withTargetUrl(targetUrl).share();
			break;
		default:
			break;
		}
	}

	@Override
	public void finish() {
		super.finish();
		// Runs on every close path here, including onClick and onTouchEvent.
		overridePendingTransition(R.anim.anim_popshow, R.anim.anim_pophidden);
	}
}
