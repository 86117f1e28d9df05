/*
 * Lets a WebView process register the JS-bridge components through InitH5FrameworkTask's static
 * method.
 */
package com.tencent.portfolio.appinit;

import com.tencent.portfolio.appinit.application.InitH5FrameworkTask;

public class WebViewProcessStartUpHelper {

    public static void initH5Framework() {
        InitH5FrameworkTask.registerJsbridgeComponents();
    }
}
