package com.zenrofen.push.net;

/**
 * The result of an HttpFetcher request.
 */
public interface HttpCallback {
    void onSuccess(String body);

    void onFailure(String error);
}
