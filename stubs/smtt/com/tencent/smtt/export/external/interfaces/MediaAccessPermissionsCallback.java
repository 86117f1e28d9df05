// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface MediaAccessPermissionsCallback {
    void invoke(String origin, long resources, boolean remember);
}
