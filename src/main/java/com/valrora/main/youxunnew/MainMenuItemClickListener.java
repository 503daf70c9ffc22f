/*
 * Dispatches taps on the left drawer menu. Row 0 is the account row: with an access token it opens
 * the account dialog; without one it opens LoginActivity. Other rows are matched by their label
 * text and toggle the stored push flag and its icon, open favourites or feedback, clear caches, or
 * check for updates. The update path opens a progress dialog and, when the network is up, requests
 * storage permission. It then hands the dialog to DownloadPermissionListener, which runs the
 * check.
 */
package com.valrora.main.youxunnew;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrora.main.dao.ClickNewDao;
import com.valrora.main.util.NetworkUtil;
import com.valrora.main.util.PermissionHelper;
import com.valrora.main.util.ShareHelper;
import com.valrora.main.util.SpUtil;
import com.valrora.main.util.ToastUtil;

import java.util.Date;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	
	MainMenuItemClickListener(MainActivity activity){
		this.activity=activity;
	}
	
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
        	// 判断用户是否已经登陆
           if(activity.cyanSdk.getAccessToken()!=null){
        	   activity.showAllModeDialog(view);
           }else{
      		  Intent intent=new Intent(activity, LoginActivity.class);
      		  activity.startActivity(intent);
           }
        } else {
            TextView action = (TextView) view.findViewById(R.id.il_menu_text);
            // Rows are matched on their visible text, and a label not listed here falls through
            // without any action.
            switch (action.getText().toString()) {

                case "推送消息"://根据SP的isSendMessage来判断当前的状态
                	ImageView sendImage = (ImageView) view.findViewById(R.id.il_sendmessagebtn);
                    boolean isSendMessage = (Boolean) SpUtil.get("btn_status", activity, "isSendMessage", true);
                    activity.lastExitTime = new Date().getTime();
                    // Only the stored flag and the icon change here; push itself is started or
                    // stopped later by MainDrawerListener when the drawer closes.
                    if (!isSendMessage) {
                    	//开启推送消息
                        sendImage.setImageResource(R.drawable.ic_issend);
                        SpUtil.put("btn_status", activity, "isSendMessage", true);
                    } else {
                    	   //不发送推送消息
                        sendImage.setImageResource(R.drawable.ic_unsend);
                        SpUtil.put("btn_status", activity, "isSendMessage", false);
                    }
                    break;
                    
                 case "我的收藏":
                 	activity.navigateTo(CollectActivity.class, null, 0);
                    break;
                 case "反馈问题":
                	activity.navigateTo(BackQuestionActivity.class, null, 0);  	
                    break;
                    
                 case "清理缓存":
                    // Any exception from the four clearing steps shows the failure toast, and
                    // steps already completed are not undone.
                    try {
                    	ImageLoader.getInstance().clearMemoryCache();
                    	ImageLoader.getInstance().clearDiskCache();
                        ShareHelper.clearWebCache(activity);
                        ClickNewDao.deleteAll();
                        ToastUtil.showToast(activity.getString(R.string.clear_successed));
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showToast(activity.getString(R.string.clear_failed));
                    }
                    break;
                case "检查更新":
            	  // The dialog can be cancelled by the user. With no network it is dismissed here;
            	  // otherwise DownloadPermissionListener passes it to UpdateManager.
            	  final ProgressDialog dialog = ProgressDialog.show(activity, null,"请求数据中");
            	  dialog.setCancelable(true);
            	  boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(activity);
            		if (isNetworkAvailable) {
            			PermissionHelper.requestPermissions(activity, new String[] {
            					Manifest.permission.WRITE_EXTERNAL_STORAGE},
            					new DownloadPermissionListener(this,dialog));
            		} else {
            			// 如果网络不可用
            			ToastUtil.showToast(activity.getString(R.string.netExecption));
            			dialog.dismiss();
            		}
                	break;
            }
        }
    }
}
