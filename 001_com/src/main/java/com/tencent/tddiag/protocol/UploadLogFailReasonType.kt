/*
 * Reasons an upload failed, with 0 for unknown. Positive codes 1 to 5 and 10 name upload-side
 * failures such as network, size, zip or storage errors. Negative codes cover duplicate tasks,
 * frequency and local limits, and a failed status update.
 */
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class UploadLogFailReasonType {
    companion object {
        // 未知的失败原因
        const val UNKNOWN = 0

        // 网络错误
        const val NET = 1

        // 日志文件太大
        const val FILE_TOO_LARGE = 2

        // 日志压缩失败
        const val ZIP = 3

        // cos上传失败
        const val COS_ERROR = 4

        // 不存在日志
        const val NO_LOG = 5

        // 其他原因
        const val OTHER = 10

        // 重复的任务
        const val DUPLICATE_TASK = -1

        // 填报次数超出限制
        const val FREQUENCY_LIMIT = -2

        // 更新状态信息失败
        const val UPDATE_STATUS_FAILED = -3

        // 本地策略控制，不允许上传
        const val LOCAL_RULE_LIMIT = -4
    }
}
