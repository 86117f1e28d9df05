/*
 * Defines the field names, event names and result values used when building report events, plus
 * the clock used to time them.
 */
package com.tencent.rdelivery.reshub.report

import android.os.SystemClock

internal const val SDK_VERSION_NUM = "sdk_ver_num"
internal const val SDK_VERSION = "sdk_ver"
internal const val APP_ID = "app_id"
internal const val SYSTEM_ID = "sys_id"
internal const val SYSTEM_VERSION = "sys_ver"
internal const val HOST_APP_VERSION = "host_app_ver"
internal const val DEV_TYPE = "dev_type"
internal const val DEV_MANUFACTURER = "dev_manu"
internal const val DEVICE_ID = "dev_id"
internal const val RES_ID = "res_id"
internal const val RES_SIZE = "res_size"
internal const val FILE_VERSION = "file_ver"
internal const val RESULT = "result"
internal const val ERROR_CODE = "err_code"
internal const val ERROR_MESSAGE = "err_msg"
internal const val FAIL_TYPE = "fail_type"
internal const val ERROR_TYPE = "err_type"
internal const val NET_TYPE = "net_type"
internal const val DL_SIZE_DIFF = "dl_size_diff"
internal const val DL_SIZE_TOTAL = "dl_size_total"
internal const val DL_SIZE_COMPRESS = "dl_size_comp"
/**
 * These three names identify the event kinds that reports are filed under.
 */
internal const val RESHUB_LOAD_EVENT = "rd_res_load"
internal const val RESHUB_LOAD_PRESET_ERR_EVENT = "rd_res_load_preset_err"
internal const val REQUEST_MODE = "req_mode"
internal const val RESHUB_OTHER_EVENT = "rs_get_l"
internal const val RES_VERSION = "res_ver"
internal const val STORAGE_SIZE = "storage_size"

internal const val REPORT_APP_KEY = "YOUR_REPORT_APP_KEY"

/**
 * Result values are strings, not numbers, so they go into the report fields as text.
 */
internal const val SUCCESS = "0"
internal const val FAIL = "1"

/**
 * uptimeMillis counts from boot, excluding deep sleep, and is not wall-clock time. Only the
 * difference between two readings is meaningful, for example 1500 minus 1200 gives 300 ms elapsed.
 */
internal fun getCurrentTime() = SystemClock.uptimeMillis()
