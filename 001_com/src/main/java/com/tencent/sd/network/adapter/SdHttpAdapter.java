/*
 * Host-implemented contract that performs an HTTP request and reports via a callback.
 */
package com.tencent.sd.network.adapter;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

public interface SdHttpAdapter {
    void request(HashMap<String, Object> params, SdCallback callback);
}
