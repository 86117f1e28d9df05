package com.tencent.rdelivery.reshub.api

/**
 * Callback for loading a single resource.
 */
interface IResCallback {

    /** Called with progress updates during resource load */
    fun onProgress(progress: Float) {}

    /** Called when resource load finishes */
    fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError)
}
