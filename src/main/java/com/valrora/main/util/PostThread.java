/*
 * Runs HttpHelper.post on its own thread and reports the outcome. A null result becomes onFailure;
 * any other string, even an empty one, becomes onSuccess.
 */
package com.valrora.main.util;

final class PostThread extends Thread {
    final String url;
    final String params;
    final HttpHelper.Callback callback;

    PostThread(String url, String params, HttpHelper.Callback callback) {
        this.url = url;
        this.params = params;
        this.callback = callback;
    }

    /**
     * onSuccess and onFailure run on this worker thread; a failed post reports onFailure.
     */
    @Override
    public void run() {
        try {
            String resultString = HttpHelper.post(url, params);
            // With a null callback the result is silently dropped.
            if (callback != null && resultString == null) {
                callback.onFailure();
            } else if (callback != null) {
                callback.onSuccess(resultString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
