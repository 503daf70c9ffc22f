/*
 * Callback pair for a network request, with the response or the error passed as an untyped Object.
 */
package com.valrora.main.callback;

/**
 * 网络请求回调
 */
public interface RequestCallback {
    void onResponse(Object response);

    void onError(Object error);
}
