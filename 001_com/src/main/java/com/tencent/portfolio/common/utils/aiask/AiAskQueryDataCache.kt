/*
 * Keeps the ask-AI question item and its JSON string in memory, each keyed by category tag in its
 * own ConcurrentHashMap, so concurrent callers need no extra locking. Nothing is ever removed, and
 * a later put for the same key replaces the earlier value.
 */
package com.tencent.portfolio.common.utils.aiask

import com.tencent.portfolio.stockdetails.exchange.AskAiModel
import java.util.concurrent.ConcurrentHashMap

object AiAskQueryDataCache {
    //key:tag  value:questionItem
    private val askAiDataMap = ConcurrentHashMap<String, AskAiModel.QuestionItem>()
    //key:tag  value: json
    private val AskAiOrgJsonMap = ConcurrentHashMap<String, String>()

    fun put(key: String, data: AskAiModel.QuestionItem) {
        askAiDataMap[key] = data
    }

    fun get(key: String): AskAiModel.QuestionItem? {
        return askAiDataMap[key]
    }

    fun putAskAiOrgJson(key: String, data: String) {
        AskAiOrgJsonMap[key] = data
    }

    fun getAskAiOrgJson(key: String): String? {
        return AskAiOrgJsonMap[key]
    }
}
