/*
 * Collects app helpers: mapping channel text to ids, testing image file names, clearing web
 * caches, starting activities and social login. Login begins at showLoginPopup, whose QQ and Sina
 * listeners call loginWithMedia. That chains LoginAuthListener and then ProfileAuthListener, which
 * sends the profile as an ACTION_SEND_BROADCAST broadcast.
 */
package com.valrora.main.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valrora.main.config.AppConstants;
import com.valrora.main.youxunnew.R;

import java.io.File;

// 辅助类
public class ShareHelper {

    // 用户广播
    public static final String ACTION_SEND_BROADCAST = "cn.etzmico.broadcastreceiverregister.SENDBROADCAST";

    // 安卓缓存目录name
    // 网页缓存和webview缓存
    public static final String WEBCACHE_DIR = "/webcache";

    // 判断用户选择的是哪一个子频道
    public static String channelIdOf(String channelText) {
        // Text that matches none of the cases returns null.
        String channelId = null;
        // A null channelText throws NullPointerException at this String switch.
        switch (channelText) {
            case "头条":
                channelId = AppConstants.CHANNEL_HOT;
                break;
            case "新闻":
                channelId = AppConstants.CHANNEL_XINWEN;
                break;
            case "八卦":
                channelId = AppConstants.CHANNEL_BAGUA;
                break;
            case "业界":
                channelId = AppConstants.CHANNEL_YEJIE;
                break;
            case "评测":
                channelId = AppConstants.CHANNEL_PINGCE;
                break;
            case "视频":
                channelId = AppConstants.CHANNEL_SHIPIN;
                break;
        }

        return channelId;
    }

    public static boolean isImageFile(String fileName) {
        // The suffix test is case-sensitive and lists only all-lower or all-upper forms: "a.png"
        // and "a.PNG" match, but "a.Png" and "a.webp" do not.
        return fileName.endsWith(".jpeg")
                || fileName.endsWith(".JPEG")
                || fileName.endsWith(".gif")
                || fileName.endsWith(".GIF")
                || fileName.endsWith(".png")
                || fileName.endsWith(".PNG")
                || fileName.endsWith(".jpg")
                || fileName.endsWith(".JPG");
    }

    // 清除web缓存
    public static void clearWebCache(Context context) {
        //清空所有Cache
        try {
            // deleteDatabase returns false when the database is absent; any exception is only
            // logged, so the directory cleanup below still runs.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The app files dir plus "/webcache", and below it the cache dir plus "/webviewCache".
        File dir = new File(context.getFilesDir().getAbsolutePath() + ShareHelper.WEBCACHE_DIR);
        File dirCacheAndroid = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");

        if (dirCacheAndroid.exists()) {
            deleteRecursively(dirCacheAndroid);
        }

        if (dir.exists()) {
            deleteRecursively(dir);
        }
    }

    /**
     * Deletes a file, or empties a directory depth-first and then deletes it, because File.delete
     * fails on a non-empty directory.
     */
    public static void deleteRecursively(File dir) {
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.delete();
            } else if (dir.isDirectory()) {
                File[] files = dir.listFiles();

                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
            }

            // Deletes the directory once its children are gone; for a plain file this second
            // delete just returns false.
            dir.delete();
        }
    }

    // 显示登录弹出菜单
    public static void showLoginPopup(final Activity activity, int srcId) {
        // 利用layoutInflater获得View
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.vw_loginpop, null);

        // The popup fills the whole window, and the translucent background covers the screen
        // behind the buttons.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);

        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // srcId must be a view in the activity's current layout; it serves only as the anchor for
        // showAtLocation.
        View rootview = activity.findViewById(srcId);

        // 参照哪个控件显示POWINDOW显示的位置
        popupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

        // 初始化界面
        ImageView ilLoginQq = (ImageView) view.findViewById(R.id.il_login_qq);
        ImageView ilLoginSina = (ImageView) view.findViewById(R.id.il_login_sina);
        RelativeLayout rlUnloging = (RelativeLayout) view.findViewById(R.id.id_unloging);
        // One dialog is shared by both login buttons and handed to the SDK through Config.dialog.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("登录中...");

        // 点击QQ登录
        ilLoginQq.setOnClickListener(new QqLoginClickListener(activity, progressDialog, popupWindow));

        // 点击微博登录
        ilLoginSina.setOnClickListener(new SinaLoginClickListener(activity, progressDialog, popupWindow));

        // This fires for every dismissal: the close button, either login button, or a touch
        // outside.
        popupWindow.setOnDismissListener(new PopupDismissListener());

        // 点击关闭按钮
        rlUnloging.setOnClickListener(new PopupCloseClickListener(popupWindow));
    }

    // 开始登录
    public static void loginWithMedia(final Activity activity, final SHARE_MEDIA media) {
        final UMShareAPI umShareAPI = UMShareAPI.get(activity);
        Log.i("login", "登录成功" + umShareAPI);
        // The media is passed on so that the profile lookup after OAuth uses the same platform.
        umShareAPI.doOauthVerify(activity, media, new LoginAuthListener(umShareAPI, activity, media));
    }

    // 开启新的activity
    public static void startActivityWithExtras(Context context, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(context, clazz);
        // Null extras start the activity with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }

        context.startActivity(intent);
    }
}
