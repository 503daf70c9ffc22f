/*
 * Maps the four UpdateManager message codes to UI reactions: three show a toast built from a
 * string resource, and MSG_UPDATE_AVAILABLE opens the update popup. Routing through this handler
 * moves that UI work onto the thread whose Looper the handler was created on.
 */
package com.valrora.main.update;

import android.os.Handler;
import android.os.Message;

import com.valrora.main.util.ToastUtil;
import com.valrora.main.youxunnew.R;

class UpdateHandler extends Handler{

    final UpdateManager owner ;

    UpdateHandler(UpdateManager owner){
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case UpdateManager.MSG_FAILED:
                ToastUtil.showToast(owner.context.getString(R.string.get_serverinfo_failed));
                break;
            case UpdateManager.MSG_DOWNLOAD_FAILED:
                ToastUtil.showToast(owner.context.getString(R.string.down_apk_failed));
                break;
            case UpdateManager.MSG_UPDATE_AVAILABLE:
                owner.showPopup();
                break;
            case UpdateManager.MSG_UP_TO_DATE:
                ToastUtil.showToast(owner.context.getString(R.string.islastedApk));
                break;
            // Unknown codes are ignored.
            default:
        }
    }
}
