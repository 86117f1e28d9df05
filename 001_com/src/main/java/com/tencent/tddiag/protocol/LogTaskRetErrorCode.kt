/*
 * Result codes for a log task: 0 for success, 1000 when the trigger limit is reached.
 */
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class LogTaskRetErrorCode {
    companion object {
        const val LOG_TASK_RET_SUCCESS = 0

        // 触发上限
        const val LOG_TASK_RET_AUTOLOG_UPPER_LIMIT = 1000
    }
}
