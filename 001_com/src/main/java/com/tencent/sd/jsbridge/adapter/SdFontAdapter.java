/*
 * Host-implemented hook that downloads a font from a URL into a local file.
 */
package com.tencent.sd.jsbridge.adapter;

import android.content.Context;

import com.tencent.sd.SdCallback;

public interface SdFontAdapter {

    void downloadFont(Context context, String fontUrl, String fontFamily, String fontFilePath, SdCallback callback);
}
