/*
 * Holds the parameter key strings shared across BST events; BstReporter uses them as map keys, so
 * changing a value changes the reported field name.
 */
package com.tencent.qqstock.kmp.lib.core.bst.internal

/**
 * 笔笔通埋点字段键名常量（跨事件共用）
 */
object BstEventField {
    const val QUERY_TYPE = "query_type"
    const val FROM_CACHE = "from_cache"
    const val SUCCESS = "success"
    const val DURATION_MS = "duration_ms"
    const val REASON = "reason"
    const val RETCODE = "retcode"
    const val BROKER_CODE = "broker_code"
    const val EVICTED_COUNT = "evicted_count"
    const val CACHE_COUNT = "cache_count"
    const val MAX_CACHE_SIZE = "max_cache_size"
}
