/*
 * Delivers a GET result on the Looper thread of HttpHelper's handler: MSG_SUCCESS calls onSuccess
 * with the body string, and MSG_FAILURE calls onFailure. Any other code is ignored.
 */
package com.valrora.main.util;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

// 把GET请求的结果分发给HttpHelper的回调
final class ResponseHandler implements Handler.Callback {
    final HttpHelper.Callback callback;

    ResponseHandler(HttpHelper.Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HttpHelper.MSG_SUCCESS:
                Log.i("msg.obj", (String) msg.obj);
                callback.onSuccess((String) msg.obj);
                break;

            case HttpHelper.MSG_FAILURE:
                callback.onFailure();
                break;
        }

        // Returning false lets the Handler also run its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
