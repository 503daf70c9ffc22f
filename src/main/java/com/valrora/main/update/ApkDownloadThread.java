/*
 * Downloads the APK named by the owner's updateInfo into its downloadDir on a background thread,
 * pauses three seconds, then opens the installer; any exception becomes a MSG_DOWNLOAD_FAILED
 * message on the owner's handler.
 */
package com.valrora.main.update;

import android.os.Message;

import java.io.File;

class ApkDownloadThread extends Thread {

   final UpdateManager owner ;

  ApkDownloadThread(UpdateManager owner){
      this.owner = owner;
  }
        @Override
        public void run() {
            try {
                // updateInfo must already have been set by UpdateCallback, or this line throws and
                // the catch reports a failed download.
                File apkFile = UpdateManager.downloadFile(owner.updateInfo.getValue(), owner.updateInfo.getName(), owner.downloadDir);
                sleep(3000);
                owner.installApk(apkFile);
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = UpdateManager.MSG_DOWNLOAD_FAILED;
                owner.handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }
