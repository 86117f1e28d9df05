/*
 * Registry that maps module names and aliases to shared lazy module holders; registerModule fills
 * the map, and getModule looks up a key and creates the module on first use.
 */
package com.tencent.tdf.module;

import java.util.concurrent.ConcurrentHashMap;

/**
 * TDFModuleManager 用于管理 TDFModule，提供注册和获取方法
 */
public class TDFModuleManager {
    private final TDFModuleContext context;
    private final ConcurrentHashMap<String, TDFModuleInfo> moduleInfos;

    public TDFModuleManager(TDFModuleContext context) {
        this.context = context;
        moduleInfos = new ConcurrentHashMap<>();
    }

    public void registerModule(Class<? extends TDFBaseModule> clazz, TDFModuleProvider provider) {
        if (provider == null) {
            return;
        }
        TDFModuleInfo moduleInfo = new TDFModuleInfo(context, clazz, provider);
        String[] aliases = moduleInfo.getAliases();
        if (aliases != null) {
            // Aliases go in before the name and an existing key is never replaced, so one module's
            // alias can shadow a later module's name; all keys from one registration share one
            // holder and thus one instance.
            for (String name : aliases) {
                if (!moduleInfos.containsKey(name)) {
                    moduleInfos.put(name, moduleInfo);
                }
            }
        }
        String name = moduleInfo.getName();
        if (name != null && !moduleInfos.containsKey(name)) {
            moduleInfos.put(name, moduleInfo);
        }
    }

    public TDFBaseModule getModule(String name) {
        // An empty name is rejected here even if a module declared it in its annotation.
        if (name == null || name.length() == 0) {
            return null;
        }
        TDFModuleInfo moduleInfo = moduleInfos.get(name);
        if (moduleInfo != null) {
            return moduleInfo.getModule();
        }
        return null;
    }
}
