/*
 * Holds a one-way flag that cancelCallBack sets; nothing here clears it.
 */
package com.tencent.qqstock.kuikly.common.network

class RequestHandler {

    var cancelCallback = false

    /**
     * 取消接口回调
     */
    fun cancelCallBack() {
        cancelCallback = true
    }
}
