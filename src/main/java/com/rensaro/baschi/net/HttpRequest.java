/*
 * Defines a request object that encodes itself as form name-value pairs, gives its URL, and
 * carries an action string and integer mark that identify it.
 */
package com.rensaro.baschi.net;

import org.apache.http.NameValuePair;
import org.json.JSONException;

import java.util.List;

/**
 * 发送给服务器的请求
 */
public interface HttpRequest {

    /**
     * The declared exceptions let implementations build the pairs through reflection and JSON
     * encoding.
     */
    List<NameValuePair> postEncode() throws IllegalArgumentException, IllegalAccessException, JSONException;

    String getRequestUrl();

    /**
     * NetworkConnectListener's callbacks take a requestAction and requestMark of the same types.
     */
    String getRequestAction();

    Integer getRequestMark();
}
