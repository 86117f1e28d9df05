/*
 * Runs renderer background tasks on the shared two-thread pool behind execOnSubThread.
 */
package com.tencent.portfolio.func_kuiklymodule.adapter

import com.tencent.kuikly.core.render.android.adapter.IKRThreadAdapter

object KRThreadAdapter : IKRThreadAdapter {
    override fun executeOnSubThread(task: () -> Unit) {
        execOnSubThread {
            task()
        }
    }
}
