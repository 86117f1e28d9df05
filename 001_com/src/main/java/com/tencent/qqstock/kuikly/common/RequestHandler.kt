/*
 * Holds a flag that cancelCallBack sets to true and nothing here resets.
 */
package com.tencent.qqstock.kuikly.common

class RequestHandler {
    var cancelCallback = false
    fun cancelCallBack() {
        cancelCallback = true
    }
}
