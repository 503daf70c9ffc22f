/*
 * Settings screen that restores four toggle states from the "btn_status" preference store,
 * requests remote configuration when it opens, and routes taps to the collection, feedback,
 * update-check and cache-clearing actions. onCreate fixes the order: views are looked up,
 * listeners are attached, then data is loaded, so every field is non-null before any listener or
 * callback uses it. Clearing the cache empties the image loader caches, then deletes the WebView
 * databases and cache folders through clearCache and the recursive deleteFile. The clear-cache
 * popup keeps its two buttons in fields that are set only once showClearCacheDialog inflates it.
 */
package com.valrora.main.youxunnew;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.a.a.c_2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.config.AppConstants;
import com.valrora.main.update.UpdateManager;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.DensityUtil;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.SpUtil;

import java.io.File;

public class SettingActivity extends BaseActivity {

  private static final String TAG = "SettingActivity";

  private RelativeLayout backItem;

  private ToggleButton autoCacheButton;
  private ToggleButton moveDownloadButton;
  private ToggleButton bigTextButton;
  private ToggleButton sendMessageButton;

  private RelativeLayout myCollectItem;

  private ProgressBar progressBar;

  /**
   * Hidden or shown by checkVersion; it becomes visible only when a different version has been
   * recorded.
   */
  TextView versionText;

  RelativeLayout checkUpdateItem;
  private RelativeLayout settingLayout;

  /**
   * 清除缓存部分
   */
  private TextView clearCacheItem;
  PopupWindow clearCachePopup;
  private TextView cancelButton;
  private TextView confirmButton;

  // 意见反馈
  RelativeLayout backQuestionItem;

  /**
   * Only binds views from settinglayout, so it must run after setContentView, otherwise every
   * lookup returns null.
   */
  @Override
  public void initViews() {
    backItem = (RelativeLayout) findViewById(R.id.il_setback);

    autoCacheButton = (ToggleButton) findViewById(R.id.il_auto_cachebtn);
    moveDownloadButton = (ToggleButton) findViewById(R.id.il_movebtn);
    bigTextButton = (ToggleButton) findViewById(R.id.il_bigTextbtn);
    sendMessageButton = (ToggleButton) findViewById(R.id.il_sendmessagebtn);

    myCollectItem = (RelativeLayout) findViewById(R.id.il_my_collect);

    versionText = (TextView) findViewById(R.id.il_version);

    progressBar = (ProgressBar) findViewById(R.id.il_setting_progress);

    settingLayout = (RelativeLayout) findViewById(R.id.il_setting_layout);

    clearCacheItem = (TextView) findViewById(R.id.il_clearCache_item);

    backQuestionItem = (RelativeLayout) findViewById(R.id.il_back_question);
    checkUpdateItem = (RelativeLayout) findViewById(R.id.il_checkupdate);
  }

  /**
   * Each toggle is restored from its own key in the "btn_status" store; only the message toggle
   * defaults to on when nothing has been saved.
   */
  @Override
  public void initData() {
    boolean isAutoCache = (Boolean) SpUtil.get("btn_status", this, "auto_cachebtn", Boolean.valueOf(false));
    boolean isSaveTraffic = (Boolean) SpUtil.get("btn_status", this, "isMoveDownload", Boolean.valueOf(false));
    boolean isBigText = (Boolean) SpUtil.get("btn_status", this, "isBigText", Boolean.valueOf(false));
    boolean isSendMessage = (Boolean) SpUtil.get("btn_status", this, "isSendMessage", Boolean.valueOf(true));

    // The checked-change listeners are already attached by initListeners, so setChecked here calls
    // them for any toggle whose state changes.
    autoCacheButton.setChecked(isAutoCache);
    moveDownloadButton.setChecked(isSaveTraffic);
    bigTextButton.setChecked(isBigText);
    sendMessageButton.setChecked(isSendMessage);

    // The request for AppConstants.APP_CONFIG_URL reports back through LoadSettingsCallback, which
    // is handed this activity.
    c_2 client = new c_2();
    client.b(5000);
    client.a(com.a.a.e.b.c_2.a_2.GET, AppConstants.APP_CONFIG_URL, new LoadSettingsCallback(this));
  }

  /**
   * Compares the version last stored under "version" with the installed version name: a stored
   * "1.3" against an installed "1.2" shows the notice, while a missing or equal stored value hides
   * the text view.
   */
  final void checkVersion() {
    String checkVersion = (String) SpUtil.get("btn_status", this, "version", null);
    String version = AppInstallUtil.getVersionName(this);
    if (!version.equals(checkVersion) && checkVersion != null) {
      versionText.setText("\u6709\u65b0\u7248\u672c\uff01");
      versionText.setVisibility(View.VISIBLE);
    } else {
      versionText.setVisibility(View.GONE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settinglayout);
    applyStatusBar(getWindow());

    initViews();
    initListeners();
    initData();
  }

  @Override
  public void initListeners() {
    backItem.setOnClickListener(this);
    autoCacheButton.setOnCheckedChangeListener(new AutoCacheCheckedListener(this));
    moveDownloadButton.setOnCheckedChangeListener(new MoveDownloadCheckedListener(this));
    bigTextButton.setOnCheckedChangeListener(new BigTextCheckedListener(this));
    sendMessageButton.setOnCheckedChangeListener(new SendMessageCheckedListener(this));
    myCollectItem.setOnClickListener(this);
    checkUpdateItem.setOnClickListener(this);
    clearCacheItem.setOnClickListener(this);
    backQuestionItem.setOnClickListener(this);
  }

  /**
   * Dispatches on the clicked view's id; ids not listed here fall through with no action.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.il_setback:
        finish();
        break;
      case R.id.il_my_collect:
        Intent intentToCollect = new Intent();
        intentToCollect.setClass(this, CollectActivity.class);
        startActivity(intentToCollect);
        break;
      case R.id.il_checkupdate:
        // Without a network connection only a toast is shown; otherwise an UpdateManager is built
        // with a progress dialog already on screen, settingLayout and the files-directory path,
        // and checkUpdate is called.
        if (NetworkUtil.isNetworkAvailable(this)) {
          new UpdateManager(this, ProgressDialog.show(this, null, "\u8bf7\u6c42\u6570\u636e\u4e2d"), settingLayout, getFilesDir().toString()).checkUpdate();
        } else {
          Toast.makeText(this, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38\uff01", Toast.LENGTH_SHORT).show();
        }
        break;
      case R.id.il_back_question:
        Intent toQuestion = new Intent();
        toQuestion.setClass(this, BackQuestionActivity.class);
        startActivity(toQuestion);
        break;
      case R.id.il_clearCache_item:
        // The image loader's memory and disk caches are cleared before the WebView data; an
        // exception from any of these steps shows the failure toast instead of the success one.
        try {
          ImageLoader.getInstance().clearMemoryCache();
          ImageLoader.getInstance().clearDiskCache();
          clearCache();
          Toast.makeText(this, "\u6e05\u9664\u6210\u529f\uff01", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
          e.printStackTrace();
          Toast.makeText(this, "\u6e05\u9664\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
        }
        break;
    }
  }

  /**
   * 显示清除缓存窗口
   */
  protected void showClearCacheDialog() {
    // Inflates the clearcache layout and binds both buttons before the listeners are set, since
    // setClearCacheDialogListeners dereferences both fields.
    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = layoutInflater.inflate(R.layout.clearcache, null);
    cancelButton = (TextView) v.findViewById(R.id.il_clearcache_cancel);
    confirmButton = (TextView) v.findViewById(R.id.il_clearcache_yes);

    setClearCacheDialogListeners();

    // The popup is 280 by 100 dp converted to pixels; being focusable and outside-touchable with a
    // background drawable lets a tap outside it dismiss it.
    clearCachePopup = new PopupWindow(v, DensityUtil.dp2px(this, 280.0F), DensityUtil.dp2px(this, 100.0F));
    clearCachePopup.setFocusable(true);
    clearCachePopup.setOutsideTouchable(true);
    clearCachePopup.setBackgroundDrawable(new BitmapDrawable());
    clearCachePopup.showAtLocation(settingLayout, Gravity.CENTER, settingLayout.getLayoutParams().height / 2, 0);
  }


  private void setClearCacheDialogListeners() {
    cancelButton.setOnClickListener(new CancelClickListener(this));
    confirmButton.setOnClickListener(new ConfirmClickListener(this));
  }

  /**
   * Deletes the two WebView databases, then the webviewCache folder under the cache directory and
   * the webcache folder under the files directory; a folder that does not exist is skipped.
   */
  public void clearCache() {
    // A failure while deleting the databases is only logged and does not stop the folder deletion
    // below.
    try {
      deleteDatabase("webview.db");
      deleteDatabase("webviewCache.db");
    } catch (Exception e) {
      e.printStackTrace();
    }

    File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
    Log.e(TAG, "appCacheDir path=" + appCacheDir.getAbsolutePath());

    File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
    Log.e(TAG, "appCacheDir path=" + webviewCacheDir.getAbsolutePath());

    // 删除webview 缓存目录
    if (webviewCacheDir.exists()) {
      deleteFile(webviewCacheDir);
    }
    // 删除webview 缓存 缓存目录
    if (appCacheDir.exists()) {
      deleteFile(appCacheDir);
    }
  }

  /**
   * 递归删除 文件/文件夹
   */

  public void deleteFile(File file) {

    Log.i(TAG, "delete file path=" + file.getAbsolutePath());

    // Depth first: a directory's children are deleted before the directory itself, because
    // File.delete fails on a non-empty directory. For webcache/img/a.png the order is a.png, img,
    // webcache. A path that does not exist is only logged.
    if (file.exists()) {
      if (file.isFile()) {
        file.delete();
      } else if (file.isDirectory()) {
        File files[] = file.listFiles();
        for (int i = 0; i < files.length; i++) {
          this.deleteFile(files[i]);
        }
      }
      file.delete();
    } else {
      Log.e(TAG, "delete file no exists " + file.getAbsolutePath());
    }
  }
}
