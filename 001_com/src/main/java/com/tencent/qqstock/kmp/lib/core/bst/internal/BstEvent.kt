package com.tencent.qqstock.kmp.lib.core.bst.internal

/**
 * 笔笔通模块埋点事件
 */
enum class BstEvent(val code: String) {
    /** 入口调用统计 */
    INVOKE("bst_kmp_invoke"),

    /** 请求失败 */
    REQ_FAIL("bst_kmp_req_fail"),

    /** 会话过期 */
    SESSION_EXPIRED("bst_kmp_session_expired"),

    /** 加载券商列表失败 */
    BROKERS_LOAD_FAIL("bst_kmp_brokers_load_fail"),

    /** 缓存淘汰 */
    CACHE_EVICTED("bst_kmp_cache_evicted")
}
