/*
 * Kinds of upload, either PULL, PICK or AUTO, with 0 when unknown.
 */
package com.tencent.tddiag.protocol

@Retention(AnnotationRetention.RUNTIME)
annotation class UploadType {
    companion object {
        const val UNKNOWN = 0

        // 拉取
        const val PULL = 1

        // 选取
        const val PICK = 2

        // 自动
        const val AUTO = 3
    }
}
