/*
 * Base for report controllers: subclasses decide through isNeedReport, and a shared token list
 * lets a caller mark a fingerprint with addToken so a later consumerToken can detect and clear it,
 * breaking report loops.
 */
package com.tencent.qmethod.monitor.report.sample.controller

import com.tencent.qmethod.pandoraex.api.Rule
import com.tencent.qmethod.pandoraex.core.StringBuilderThreadLocal
import java.util.concurrent.CopyOnWriteArrayList

/**
 *
 * 节流控制,防止进入循环
 */
abstract class AbsReportController {
    private val tokenList = CopyOnWriteArrayList<String>()
    abstract fun isNeedReport(module: String, apiName: String, rule: Rule): Boolean

    /**
     * 返回判断指纹,若你后续调用addToken() 方法，你需要调用consumerToken()方法多一次判断
     */
    fun getToken(module: String, apiName: String, rule: Rule): String {
        val sb = STRING_BUILDER_THREAD_LOCAL.get() ?: StringBuilder()
        val token = sb.append(module).append(apiName).append(rule.scene).append(rule.strategy).toString()
        // Clears this thread's builder so the next getToken call does not append onto this token.
        STRING_BUILDER_THREAD_LOCAL.remove()
        return token
    }

    /**
     *  执行addToken() 之后，consumerToken() 多增加一次判断，防止进入循环
     */
    fun addToken(token: String) {
        tokenList.add(token)
    }

    /**
     * Removes one matching entry and returns true only if it was present, so each addToken needs
     * its own consume.
     */
    fun consumerToken(token: String) = tokenList.remove(token)
    abstract fun getName(): String

    companion object {
        private val STRING_BUILDER_THREAD_LOCAL: ThreadLocal<StringBuilder> = StringBuilderThreadLocal(64)
    }
}
