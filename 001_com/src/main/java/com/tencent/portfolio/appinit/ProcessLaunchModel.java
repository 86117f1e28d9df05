/*
 * Lists the five modes in which a process can be launched.
 */
package com.tencent.portfolio.appinit;

/**
 * 这个枚举的定义是所有进程启动的可能模式。
 */

public enum ProcessLaunchModel {
    LAUNCH_BOARD,
    PATCH,
    GRANT,
    SAFE_START,
    NORMAL_START
}
