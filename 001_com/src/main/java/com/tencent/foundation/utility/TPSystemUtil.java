/*
 * Reads the current process name as the first argument in /proc/self/cmdline, returning null if
 * nothing is read or reading fails.
 */
package com.tencent.foundation.utility;

import java.io.FileInputStream;

public class TPSystemUtil {
    public static String getCurrentProcessNameByProc() {
        String processName = null;

        FileInputStream cmdlineInputStream = null;
        try {
            cmdlineInputStream = new FileInputStream("/proc/self/cmdline");
            byte[] buffer = new byte[256];
            int len = 0;
            int b;
            // read() returns 0 at the NUL ending the first argument and -1 at end of stream, so
            // only that argument is kept, capped at 256 bytes.
            while ((b = cmdlineInputStream.read()) > 0 && len < buffer.length) {
                buffer[len++] = (byte)b;
            }
            if (len > 0) {
                processName = new String(buffer, 0, len, "UTF-8");
            }
        } catch(Throwable ignore) {
            ignore.printStackTrace();
        } finally {
            TPIoUtil.closeSafely(cmdlineInputStream);
        }

        return processName;
    }
}
