/*
 * Holds one loaded plugin's path together with the class loader, asset manager and resources built
 * for it, as public fields set once by the constructor.
 */
package com.tencent.foundation.plugin;

import android.content.res.AssetManager;
import android.content.res.Resources;

import dalvik.system.DexClassLoader;

public class TPPluginContext {
    public String path;
    public DexClassLoader classLoader;
    public AssetManager assetManager;
    public Resources resources;
    
    public TPPluginContext(String dexPath, DexClassLoader classLoader, AssetManager am, Resources resources) {
        path = dexPath;
        this.classLoader = classLoader;
        this.assetManager = am;
        this.resources = resources;
    }
}
