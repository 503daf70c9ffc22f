/*
 * Receives the result of HttpRequestDao.fetchAppInfo, stores the server's ConfigItem on the owner
 * and turns the outcome into one of the owner's message codes, so every UI reaction runs through
 * UpdateHandler.
 */
package com.valrora.main.update;

import android.os.Message;

import com.valrora.main.dao.HttpRequestDao;
import com.valrora.main.mvp.model.ConfigItem;
import com.valrora.main.util.AppInstallUtil;
import com.valrora.main.util.LogUtil;

 class UpdateCallback implements HttpRequestDao.AppInfoCallback {
  final  UpdateManager owner ;

   UpdateCallback(UpdateManager owner){
      this.owner =owner;
  }

	/*
       * 请求服务端接口失败的时候执行
       */
	@Override
	public void onFailure() {
		owner.progressDialog.dismiss();
		Message msg = new Message();
		msg.what = UpdateManager.MSG_FAILED;
		owner.handler.sendMessage(msg);
	}

	/*
	 * 请求服务端接口成功的时候执行
	 */
	@Override
	public void onSuccess(ConfigItem info) {
		try {
			int versionCode = AppInstallUtil.getVersionCode(owner.context);

			// Stored before the comparison so that showPopup and ApkDownloadThread can read it
			// once MSG_UPDATE_AVAILABLE is handled.
			owner.updateInfo = info;
		// Only a strictly higher server code counts as an update: installed 12 with server 13
		// gives MSG_UPDATE_AVAILABLE, while server 12 or lower gives MSG_UP_TO_DATE.
		if (owner.updateInfo.getCode() > versionCode) {
			LogUtil.info(owner.TAG, "版本号不同 ,提示用户升级 ");
			Message msg = new Message();
			msg.what = UpdateManager.MSG_UPDATE_AVAILABLE;
			owner.handler.sendMessage(msg);
		} else {
			LogUtil.info(owner.TAG, "版本号相同无需升级");
			Message msg = new Message();
			msg.what = UpdateManager.MSG_UP_TO_DATE;
			owner.handler.sendMessage(msg);
		}
	} catch (Exception e) {
		Message msg = new Message();
		msg.what = UpdateManager.MSG_FAILED;
		owner.handler.sendMessage(msg);
		e.printStackTrace();
	} finally {
		// Runs on every path, including the MSG_FAILED one, so the dialog is closed whatever the
		// reply was.
		owner.progressDialog.dismiss();
	}

	}
}
