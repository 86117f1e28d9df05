/*
 * Shared string keys for extra parameters, a task id parameter name and the action name of a
 * task-finished notification.
 */
package com.tencent.foundation.utility;

/**
 * 应用的一些通用常量
 */
public class CommonConstants {
    public static final String TAB_EXTRA_PARAMS_KEY = "tab_extra_params_key";
    public static final String SHY_HIPPY_TAB_EXTRA_PARAMS_KEY = "transmitInfo";
    public static final String EXTRA_PARAMS_KEY = "params";
    public static final String PARAM_TASK_ID = "act_tid"; //任务ID
    public static final String TASK_FINISH_ACTION = "kTaskFinishNotification";
}
