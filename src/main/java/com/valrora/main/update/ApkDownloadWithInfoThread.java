/*
 * Runs the same download-then-install flow as ApkDownloadThread, but for a ConfigItem passed in by
 * the caller rather than the owner's updateInfo, and it also reports a null downloaded file as a
 * failure.
 */
package com.valrora.main.update;

import android.os.Message;

import com.valrora.main.mvp.model.ConfigItem;

import java.io.File;

class ApkDownloadWithInfoThread extends Thread {
    final ConfigItem versionInfo;

    final UpdateManager owner;

    ApkDownloadWithInfoThread(UpdateManager owner, ConfigItem versionInfo) {
        this.owner = owner;
        this.versionInfo = versionInfo;
    }


    @Override
    public void run() {
        try {
            File apkFile = UpdateManager.downloadFile(versionInfo.getValue(), versionInfo.getName(), owner.downloadDir);
            sleep(3000);
            // downloadFile returns null only when the owner's downloadDir is null; that case gets
            // the same failure message as an exception.
            if (apkFile != null) {
                owner.installApk(apkFile);
            } else {
                Message msg = new Message();
                msg.what = UpdateManager.MSG_DOWNLOAD_FAILED;
                owner.handler.sendMessage(msg);
            }
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = UpdateManager.MSG_DOWNLOAD_FAILED;
            owner.handler.sendMessage(msg);
            e.printStackTrace();
        }
    }
}
