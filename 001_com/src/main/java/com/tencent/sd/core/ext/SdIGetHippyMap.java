/*
 * Declares the contract for fetching the map JSON, with pull and network flags, reporting the JSON
 * text or an error message.
 */
package com.tencent.sd.core.ext;

import android.content.Context;

/**
 * 获取Hippy.map的方法
 *
 */
public interface SdIGetHippyMap {

    /**
     * 获取Hippy.map
     */
    void fetchHippyMap(Context context, boolean pull, boolean network, Callback callback);

    interface Callback {

        void onSuccess(String mapStr);

        void onError(String msg);

    }

}
