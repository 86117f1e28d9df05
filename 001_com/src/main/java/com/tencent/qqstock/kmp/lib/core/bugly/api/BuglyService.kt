/*
 * Declares exception reporting, with an optional extra message defaulting to null.
 */
package com.tencent.qqstock.kmp.lib.core.bugly.api

/**
 * Bugly 上报能力
 */
interface BuglyService {
    fun reportException(throwable: Throwable, extraMessage: String? = null)
}
