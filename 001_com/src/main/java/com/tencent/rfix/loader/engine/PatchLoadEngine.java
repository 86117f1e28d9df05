/*
 * Concrete load engine that adds no behaviour of its own and passes the application straight to
 * the base engine.
 */
package com.tencent.rfix.loader.engine;

import android.app.Application;

/**
 * RFix加载引擎的实现类.
 *
 */
public class PatchLoadEngine extends PatchLoadEngineBase {
    private static final String TAG = "RFix.PatchLoadEngine";


    /**
     * RFix加载引擎的构造方法.
     *
     * @param application      应用
     */
    public PatchLoadEngine(Application application) {
        super(application);
    }
}
