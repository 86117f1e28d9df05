package com.tencent.kuikly.core

import com.tencent.kuikly.core.nvi.serialization.json.JSONException

/**
 * Kuikly Core入口类
 */
interface IKuiklyCoreEntry {

    /**
     * Receives calls from Kotlin to native; the return value is handed back to the Kotlin caller.
     */
    interface Delegate {
        /**
         * callNative的回调代理方法
         * @param methodId：call native的方法ID
         * @param param0-param5：通信参数
         */
        fun callNative(methodId: Int, param0: Any?, param1: Any?, param2: Any?, param3: Any?, param4: Any?, param5: Any?): Any?
    }

    /**
     * 设置代理Delegate对象，用于接收call native方法
     */
    var delegate: Delegate?

    /**
     * callKotlin方法。
     * @param methodId：call kotlin的方法ID
     * @param param0-param5：通信参数
     */
    @Throws(JSONException::class)
    fun callKotlinMethod(methodId: Int, param0: Any?, param1: Any?, param2: Any?, param3: Any?, param4: Any?, param5: Any?)

    /**
     * 触发注册所有Pager的页面路由
     */
    fun triggerRegisterPages()
}
