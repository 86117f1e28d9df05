/*
 * Callbacks an implementer supplies for crash handling: whether handling is enabled for native or
 * non-native crashes, notice that handling begins, extra bytes or text to attach, and a hook after
 * the crash record is saved.
 */
package com.tencent.feedback.eup;

public interface CrashHandleListener
{
    byte[] getCrashExtraBytes(boolean isNative, String crashType, String crashAddress, String crashStack, int crashCode, long crashTime);

    String getCrashExtraText(boolean isNative, String crashType, String crashAddress, String crashStack, int crashCode, long crashTime);

    boolean isCrashHandlingEnabled(boolean isNative);

    void notifyCrashHandling(boolean isNative);

    boolean onCrashRecordSaved(boolean isNative, String crashType, String crashMessage, String crashAddress, String crashStack, int crashCode, long crashTime, String userId, String processName, String threadName, String extraMessage);
}
