/*
 * Exposes one static hook for registering a listener that receives log output.
 */
package com.sensetime.ssidmobile.sdk.liveness;

public class LivenessLogger {

    public static native void setLogsListener(OnLogsListener logsListener);
}
