package com.tencent.qqstock.kmp.lib.core.bst.internal

/**
 * 笔笔通请求失败原因
 *
 * 作为 [BstEvent.REQ_FAIL][com.tencent.qqstock.kmp.lib.core.bst.internal.BstEvent.REQ_FAIL] 事件的
 * `reason` 字段取值，供 [BstReporter.reportRequestFail] 上报使用
 */
object BstFailReason {
    /** retcode 错误 */
    const val RETCODE = "retcode"

    /** 网络异常 */
    const val NETWORK = "network"

    /** 解析异常 */
    const val PARSE = "parse"

    /** 其它异常 */
    const val EXCEPTION = "exception"
}
