/*
 * Reports batch progress as counts and a fraction, then results and errors in string-keyed maps.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 批量加载资源的回调
 */
interface IBatchCallback {

    fun onBatchProgress(
        completedCount: Int,
        totalCount: Int,
        progress: Float,
    )

    fun onBatchComplete(
        isSuccess: Boolean,
        results: Map<String, IRes>,
        errors: Map<String, IResLoadError>
    )
}
