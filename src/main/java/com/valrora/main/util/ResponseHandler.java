package com.valrora.main.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

// 把GET请求的结果分发给HttpHelper的回调
final class ResponseHandler implements Handler.Callback {
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Log.i("msg.obj", (String) msg.obj);
                HttpHelper.callback.onSuccess((String) msg.obj);
                break;

            case 2:
                HttpHelper.callback.onFailure();
                break;
        }

        return false;
    }
}
