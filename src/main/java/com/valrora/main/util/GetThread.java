/*
 * Runs the blocking HttpHelper.get off the caller's thread; the reply still arrives through
 * HttpHelper's Handler.
 */
package com.valrora.main.util;

final class GetThread extends Thread {
    final String url;

    final HttpHelper.Callback callback;

    GetThread(String url, HttpHelper.Callback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        HttpHelper.get(url, callback);
    }
}
