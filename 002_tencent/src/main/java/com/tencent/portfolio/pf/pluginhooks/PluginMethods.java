package com.tencent.portfolio.pf.pluginhooks;

import java.lang.reflect.Method;

/**
 * The host's plugin calls (its TPPlugin facade) bound by PluginHookInstaller; null before install.
 */
public class PluginMethods {
    public static Method queryPlugin;
    public static Method queryPluginWithType;
    public static Method queryPluginContext;
    public static Method queryPluginResources;
    public static Method queryPluginPackageInfo;
    public static Method startActivity;
    public static Method startActivityWithFlag;
    public static Method loadPluginActivity;
    public static Method loadPluginService;
    public static Method loadPluginProvider;
}
