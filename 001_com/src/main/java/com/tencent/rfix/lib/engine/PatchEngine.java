/*
 * Concrete engine that only passes its context to the no-op base.
 */
package com.tencent.rfix.lib.engine;

import android.content.Context;

public class PatchEngine extends PatchEngineBase {

    public PatchEngine(Context context) {
        super(context);
    }
}
