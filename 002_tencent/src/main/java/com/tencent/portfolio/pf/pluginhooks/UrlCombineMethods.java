/*
 * Holds the reflected URL-combining methods, which stay null until PluginHookInstaller binds them.
 */
package com.tencent.portfolio.pf.pluginhooks;

import java.lang.reflect.Method;

public class UrlCombineMethods {
    public static Method isCombineUrl;
    public static Method combineUrl;
}
