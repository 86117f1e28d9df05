/*
 * Provides a shared pool of two background threads, created on first use, and an image adapter
 * object that declares no members of its own.
 */
package com.tencent.portfolio.func_kuiklymodule.adapter

import com.tencent.kuikly.core.render.android.adapter.IKRImageAdapter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * When two tasks are already running, further tasks wait in the pool's queue.
 */
private val subThreadPoolExecutor: ExecutorService by lazy {
    Executors.newFixedThreadPool(2)
}

fun execOnSubThread(runnable: () -> Unit) {
    subThreadPoolExecutor.execute { runnable() }
}

object KRImageAdapter : IKRImageAdapter
