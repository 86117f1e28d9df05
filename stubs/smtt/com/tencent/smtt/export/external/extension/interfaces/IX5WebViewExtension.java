// Stand-in for the X5 WebView SDK (com.tencent.smtt): hands on to android.webkit.
package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;
import com.tencent.smtt.export.external.interfaces.ISelectionInterface;

public interface IX5WebViewExtension {
    void setWebViewClientExtension(ProxyWebViewClientExtension extension);

    void setSelectListener(ISelectionInterface listener);

    void enterSelectionMode(boolean b);

    void leaveSelectionMode();

    String getSelectionText();

    void setScrollBarFadingEnabled(boolean enabled);

    void setVerticalTrackDrawable(android.graphics.drawable.Drawable drawable);
}
