// Stand-in for the TDF framework's module context (com.tencent.tdf.module.TDFModuleContext): the
// context a module manager hands to each module it creates.
package com.tencent.tdf.module;

import android.content.Context;

public class TDFModuleContext {
    private final Context context;

    public TDFModuleContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
