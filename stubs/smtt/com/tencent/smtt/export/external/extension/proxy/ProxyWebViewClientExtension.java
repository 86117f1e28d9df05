// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.extension.proxy;

public class ProxyWebViewClientExtension {
    public boolean onShowLongClickPopupMenu() {
        return false;
    }
}
