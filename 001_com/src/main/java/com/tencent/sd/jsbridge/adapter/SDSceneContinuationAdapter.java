/*
 * Declares one callback-based operation that continues a scene using a map of named parameters.
 */
package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

import java.util.HashMap;

public interface SDSceneContinuationAdapter {
    void continueScene(Context context, HashMap<String, Object> params, SdCallback callback);
}
