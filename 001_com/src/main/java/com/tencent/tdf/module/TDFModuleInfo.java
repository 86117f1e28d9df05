/*
 * Keeps a module class's annotated name and aliases and builds the module instance lazily through
 * its provider on the first getModule call, then reuses that instance.
 */
package com.tencent.tdf.module;

import com.tencent.tdf.annotation.TDFModule;

/**
 * TDFModuleInfo 保存module内部信息
 */
class TDFModuleInfo {
    private TDFBaseModule module;
    private volatile boolean initialized = false;
    private final TDFModuleContext context;
    private final TDFModuleProvider provider;

    private String name;
    private String[] aliases;

    TDFModuleInfo(TDFModuleContext context, Class<? extends TDFBaseModule> clazz, TDFModuleProvider provider) {
        this.context = context;
        this.provider = provider;
        TDFModule tdfModule = clazz.getAnnotation(TDFModule.class);
        if (tdfModule != null) {
            // Without a TDFModule annotation, name and aliases stay null and the manager files
            // this entry under no key.
            name = tdfModule.name();
            aliases = tdfModule.aliases();
        }
    }

    public TDFBaseModule getModule() {
        if (initialized) {
            return module;
        }
        synchronized (this) {
            if (!initialized) {
                module = provider.createModule(context);
                module.init();
                // Set only after init returns, so if creation or init throws, the next call tries
                // again; volatile lets a later unlocked read see the finished module.
                initialized = true;
            }
        }
        return module;
    }

    public String getName() {
        return name;
    }

    public String[] getAliases() {
        return aliases;
    }
}
