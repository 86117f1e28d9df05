// Stand-in for Tinker (hot-patch SDK): base of the service told a patch's result.
package com.tencent.tinker.lib.service;

import android.app.IntentService;

public abstract class AbstractResultService extends IntentService {
    public AbstractResultService() {
        super("TinkerResultService");
    }
}
