package com.tencent.portfolio.utils.hardware;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Tells whether the app runs in an emulator, from the system properties an emulator image sets
 * (qemu kernel flag, goldfish/ranchu/vbox hardware, generic build). The callback gets what was read.
 */
public class EmulatorCheckUtil {
    /** property values that only emulator images carry */
    private static final String[] EMULATOR_MARKS = {"goldfish", "ranchu", "vbox", "nox", "ttvm", "sdk_gphone", "generic", "emulator", "simulator", "android_x86"};

    private static final int RESULT_EMULATOR = 1;
    private static final int RESULT_DEVICE = 0;

    private EmulatorCheckUtil() {
    }

    private static class SingletonHolder {
        private static final EmulatorCheckUtil INSTANCE = new EmulatorCheckUtil();
    }

    public static EmulatorCheckUtil a() {
        return SingletonHolder.INSTANCE;
    }

    /** true when the properties say emulator; the callback (if any) gets the values read and the verdict */
    public boolean a(Context context, EmulatorCheckCallback callback) {
        CommandUtil command = CommandUtil.getInstance();
        String qemu = command.getSystemProperty("ro.kernel.qemu");
        String hardware = command.getSystemProperty("ro.hardware");
        String flavor = command.getSystemProperty("ro.build.flavor");
        String board = command.getSystemProperty("ro.product.board");
        CheckResult result = "1".equals(qemu) || isEmulatorValue(hardware) || isEmulatorValue(flavor)
                || isEmulatorValue(board) || isEmulatorValue(Build.FINGERPRINT) || isEmulatorValue(Build.MODEL)
                ? new CheckResult(RESULT_EMULATOR, "emulator") : new CheckResult(RESULT_DEVICE, "device");
        if (callback != null) {
            callback.findEmulator("qemu=" + qemu + ", hardware=" + hardware + ", flavor=" + flavor + ", board=" + board
                    + ", model=" + Build.MODEL + ", result=" + result.message);
        }
        return result.code == RESULT_EMULATOR;
    }

    private static boolean isEmulatorValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        for (String mark : EMULATOR_MARKS) {
            if (lower.contains(mark)) {
                return true;
            }
        }
        return false;
    }
}
