/*
 * Stages of one upload report, going from START to either SUCCESS or FAILED, with 0 for unknown.
 */
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class UploadStatus {
    companion object {
        const val UNKNOWN = 0

        // 开始填报
        const val START = 1

        // 填报成功
        const val SUCCESS = 2

        // 填报失败
        const val FAILED = 3
    }
}
