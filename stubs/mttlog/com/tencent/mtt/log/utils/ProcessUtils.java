// Stand-in for the mtt.log SDK's ProcessUtils; written from the callers.
package com.tencent.mtt.log.utils;

import android.app.Application;
import android.content.Context;

public final class ProcessUtils {

    private ProcessUtils() {
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        return context != null && context.getPackageName().equals(Application.getProcessName());
    }
}
