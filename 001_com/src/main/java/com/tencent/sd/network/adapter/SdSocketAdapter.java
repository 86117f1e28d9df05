/*
 * Host-implemented contract that sends a socket message and reports via a callback.
 */
package com.tencent.sd.network.adapter;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

public interface SdSocketAdapter {
    void send(HashMap<String, Object> params, SdCallback callback);
}
