/*
 * Integer codes that select silent (1) or interactive action (2) liveness detection.
 */
package com.sensetime.ssidmobile.sdk.liveness.constants;

public @interface STDetectorMode {

    /**
     * 静默活体检测
     */
    int SILENT = 1;

    /**
     * 动作活体检测
     */
    int INTERACTIVE = 2;

}
