/*
 * Receives a request's parsed result, or its error code and description, each with the request's
 * action and mark.
 */
package com.rensaro.baschi.net;

/**
 * 请求结果回调（主线程）
 */
public interface NetworkConnectListener {

    /**
     * data is the parsed response object, which implementors cast, as LoginActivity casts it to
     * LoginResponse.
     */
    void onRequestSucceed(Object data, String requestAction, Integer requestMark);

    void onRequestFailure(int errorCode, String errDesc, String requestAction, Integer requestMark);
}
