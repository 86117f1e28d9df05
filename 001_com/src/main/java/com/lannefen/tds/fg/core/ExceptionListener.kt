/*
 * Callback for exceptions caught inside the tool; both the message and the exception may be null.
 */
package com.lannefen.tds.fg.core

/**
 * 捕获工具内部异常
 */
fun interface ExceptionListener {
    fun onException(message: String?, exception: Throwable?)
}
