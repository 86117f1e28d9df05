package com.tencent.rdelivery.reshub.api

/**
 * Interface for receiving detailed status updates during resource loading
 */
interface IResStatusCallback : IResCallback {
    /**
     * Called when the loading status changes.
     *
     * @param status The current status code, 0 to 9; see [STATUS_DESCRIPTION] for their meaning.
     */
    fun onStatusChanged(status: Int)
}
