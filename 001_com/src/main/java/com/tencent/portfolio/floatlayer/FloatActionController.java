package com.tencent.portfolio.floatlayer;

import android.content.Context;
import android.content.Intent;

/**
 * Process-wide singleton that records whether it has started or stopped FloatMonkService; the flag
 * is only set here, not by the service.
 */
public class FloatActionController {

    private FloatCallBack callBack;

    private boolean serviceRunning;

    private FloatActionController() {
    }

    public static FloatActionController getInstance() {
        return LittleMonkProviderHolder.INSTANCE;
    }

    /**
     * Holder class makes INSTANCE lazy and thread-safe through class initialisation.
     */
    private static class LittleMonkProviderHolder {
        private final static FloatActionController INSTANCE = new FloatActionController();
    }

    public void start(Context context, FloatWindowManager.FloatInfoType type) {
        serviceRunning = true;
        Intent intent = new Intent(context, FloatMonkService.class);
        // The key "floatInfoType" must match the one FloatMonkService reads.
        intent.putExtra("floatInfoType", type);
        context.startService(intent);
    }

    public void stop(Context context) {
        serviceRunning = false;
        context.stopService(new Intent(context, FloatMonkService.class));
    }

    void setCallBack(FloatCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isServiceRunning() {
        return serviceRunning;
    }
}
