/*
 * Shared bridge object: the companion keeps one call-ID counter, and a caller takes an ID from
 * generateCallId, stores a callback under it with addCallback, then fetches it later with
 * callbackOfId.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule

import java.util.HashMap

import kotlin.LazyThreadSafetyMode

/**
 * 类似vue bridge存放通用数据，api 提供 native方调的方法，获取 kotlin 方的数据数据
 *
 * 单例复用，存放需要跨页面使用的数据
 */
class KRBridge : KuiklyRenderBaseModule() {

    /**
     * callId 用于方法回调的唯一 id
     */
    companion object {
        /**
         * Lives in the companion, so every KRBridge object shares it; starting at 0 makes the
         * first ID handed out 1.
         */
        private var lastCallId: Int = 0

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KRBridge()
        }
    }

    /**
     * 方法调用ID自增并获取
     */
    fun generateCallId(): Int {
        // Incremented before returning, so each call yields a new ID (0 to 1 on the first call).
        lastCallId ++
        return lastCallId
    }

    /**
     * 当前可用ID
     */
    fun currentCallId(): Int {
        return lastCallId
    }

    /**
     * 按ID保存回调
     */
    fun addCallback(callId: Int, callback: (Any) -> Unit) {
        // A second callback under the same ID replaces the first.
        callbackMap[callId] = callback
    }

    /**
     * 获取回调
     */
    fun callbackOfId(callId: Int): ((Any) -> Unit)? {
        // Null when no callback was stored for this ID.
        return callbackMap[callId]
    }

    /**
     * 回调数据存储
     */
    private val callbackMap = HashMap<Int, (Any) -> Unit>()
}
