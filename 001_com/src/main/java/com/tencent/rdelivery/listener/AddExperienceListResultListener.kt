/*
 * Callback reporting success, or failure with an integer code and message.
 */
package com.tencent.rdelivery.listener

interface AddExperienceListResultListener {
    fun onSuccess()

    fun onFail(errorCode: Int, errorMsg: String)
}
