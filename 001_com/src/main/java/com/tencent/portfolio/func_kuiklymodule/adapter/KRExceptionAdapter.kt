/*
 * Registers the renderer's handler for uncaught exceptions, which drops each throwable without
 * logging or rethrowing it.
 */
package com.tencent.portfolio.func_kuiklymodule.adapter

import com.tencent.kuikly.core.render.android.adapter.IKRUncaughtExceptionHandlerAdapter

object KRExceptionAdapter : IKRUncaughtExceptionHandlerAdapter {

    override fun uncaughtException(throwable: Throwable) {
        // Uncaught exceptions are ignored.
    }
}
