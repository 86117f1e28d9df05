// Stand-in for the RFix hot-fix SDK (com.tencent.rfix.lib.RFix): plain, no patch service. A config request finds
// no patch and tells the listeners so.
package com.tencent.rfix.lib;

import android.content.Context;

import com.tencent.rfix.lib.download.PatchDownloadTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RFix {
    private static volatile RFix instance;

    private final Context context;
    private final RFixParams params;
    private final List<RFixListener> listeners = new CopyOnWriteArrayList<>();

    private RFix(Context context, RFixParams params) {
        this.context = context;
        this.params = params;
    }

    static synchronized RFix init(Context context, RFixParams params) {
        if (instance == null) {
            instance = new RFix(context, params);
        }
        return instance;
    }

    public static RFix getInstance() {
        RFix rfix = instance;
        if (rfix == null) {
            throw new IllegalStateException("RFix is not initialized");
        }
        return rfix;
    }

    public RFixParams getParams() {
        return params;
    }

    public void addListener(RFixListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * This stub sends no request: it tells each registered listener at once that config failed
     * with the no-service code and no patch config, unlike RFix, which asks its patch server.
     */
    public void requestConfig() {
        for (RFixListener listener : listeners) {
            listener.onConfig(false, PatchDownloadTask.RESULT_CODE_NO_SERVICE, null);
        }
    }
}
