package com.tencent.mtt.log.plugin.memory;

import android.content.Context;

import com.tencent.mtt.log.access.Logs;

/**
 * Takes one memory snapshot on the plugin executor and writes it to the log.
 */
class DumpTask implements Runnable {
    private static final String TAG = "LOGSDK_MemoryTracePlugin_";

    @Override
    public void run() {
        String info = MemoryTracePlugin.getAppMemInfo((Context) MemoryTracePlugin.contextRef.get());
        if (info != null) {
            Logs.i(TAG, info);
        }
    }
}
