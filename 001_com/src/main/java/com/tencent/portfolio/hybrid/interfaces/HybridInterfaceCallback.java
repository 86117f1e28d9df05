/*
 * Lets native code return a JSON result string to the calling web page.
 */
package com.tencent.portfolio.hybrid.interfaces;

public interface HybridInterfaceCallback {
    void callBackToWebview(String jsonString);
}
