/*
 * Keeps the current process name, the main process name and a patch-process flag in static fields
 * shared by every application-like subclass. Two constructors either take the raw delegate
 * arguments or copy them from an existing DefaultApplicationLike. The setters must run before
 * isInMainProcess or isInLaunchBoardProcess, because both read mProcessName directly.
 */
package com.tencent.portfolio.appinit.like;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.DefaultApplicationLike;

public class BaseApplicationLike extends DefaultApplicationLike {

    public static String mProcessName;
    public static String mMainProcessName;

    /*标识此进程是否为补丁合成进程*/
    public static boolean isPatchProcess = false;

    /**
     * 桌面启动进程后缀
     */
    public static String LAUNCH_BOARD_PROCESS_NAME = ":launch_board";

    public BaseApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Copies the application, flags, start times and result intent from the given instance, so a
     * subclass can wrap an already-built delegate.
     */
    public BaseApplicationLike(DefaultApplicationLike applicationLike) {
        super(applicationLike.getApplication(), applicationLike.getTinkerFlags(), applicationLike.getTinkerLoadVerifyFlag(), applicationLike.getApplicationStartElapsedTime(), applicationLike.getApplicationStartMillisTime(), applicationLike.getTinkerResultIntent());
    }

    public static void setProcessName(String processName) {
        mProcessName = processName;
    }

    public static void setMainProcessName(String mainProcessName) {
        mMainProcessName = mainProcessName;
    }

    public static void setIsPatchProcess(boolean isPatchProcess) {
        BaseApplicationLike.isPatchProcess = isPatchProcess;
    }

    //判断是否在指定进程中启动
    public static boolean isInLaunchBoardProcess() {
        // This is a suffix match: "pkg:launch_board" gives true, while "pkg" gives false.
        return mProcessName.endsWith(LAUNCH_BOARD_PROCESS_NAME);
    }

    public static boolean isInMainProcess() {
        return mProcessName.equals(mMainProcessName);
    }

}
