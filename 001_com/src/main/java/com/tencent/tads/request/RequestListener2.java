/*
 * Callbacks for one request: onStart first, then onSuccess or onError once.
 */
package com.tencent.tads.request;

public interface RequestListener2 {
    void onStart();
    void onSuccess(String body);
    void onError();
}
