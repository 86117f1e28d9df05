/*
 * Opens the ask-AI popup for a stock. It fetches the question data once per category and reuses it
 * after that. onClickAiEntry reads both cached pieces from AiAskQueryDataCache. If either is
 * missing, it calls AiAskQueryHelper.requestAskAiData, stores the first returned question and its
 * raw JSON, and then shows the popup. AiAskQueryHelper.onClickAiEntry builds and routes the popup,
 * and it is reached only through showAskAiPopup.
 */
package com.tencent.portfolio.common.utils.aiask

import android.app.Activity
import android.content.Context
import com.example.libinterfacemodule.modules.aiask.AiAskComponent
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.stockdetails.exchange.AskAiModel
import com.tencent.portfolio.stockpage.request.common.IRequestCallback
import org.json.JSONObject

class AiAskComponentImpl : AiAskComponent {
    override fun init() {
    }

    override fun onClickAiEntry(context: Context, stockCode: String, stockName: String, category: String, clickEvent: String) {
        val stockData = BaseStockData().apply {
            mStockCode = StockCode(stockCode)
            mStockName = stockName
        }

        val cachedItem = getCachedAiAskData(category)
        val cachedJson = getCachedAiAskOrgJson(category)

        // The popup needs both the question item and a non-empty JSON string. parseAiOrgStr
        // returns an empty string when it fails, so a failed parse leaves an empty entry and the
        // next click goes back to the network.
        if (cachedItem == null || cachedJson.isNullOrEmpty()) {
            AiAskQueryHelper.requestAskAiData(stockData, category, object : IRequestCallback<AskAiModel> {
                override fun onReqComplete(data: AskAiModel?, requestResult: TPAsyncRequest.AsyncRequestStruct?) {
                    data?.questions?.let {
                        if (it.isNotEmpty()) {
                            val item = it[0]
                            AiAskQueryDataCache.put(category, item)

                            val orgJson = AiAskQueryHelper.parseAiOrgStr(requestResult)
                            // The cached JSON is stored without the stock name, so one entry per
                            // category serves every stock. The name is added on each click, both
                            // here and in the cache-hit branch.
                            AiAskQueryDataCache.putAskAiOrgJson(category, orgJson)

                            val json = AiAskQueryHelper.parseAiOrgStr(requestResult, hashMapOf("replaceValue" to stockName))
                            showAskAiPopup(context, stockData, item, json, clickEvent)
                        }
                    }
                }

                override fun onReqFailed(connectionError: Int, requestError: Int, msgStr: String?, requestResult: TPAsyncRequest.AsyncRequestStruct?) {
                }
            })
        } else {
            try {
                // A cached string that is not a JSON object makes this throw. The exception is
                // printed and no popup appears.
                val obj = JSONObject(cachedJson)
                obj.put("replaceValue", stockName)
                showAskAiPopup(context, stockData, cachedItem, obj.toString(), clickEvent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun showAskAiPopup(context: Context, stockData: BaseStockData, askAiData: AskAiModel.QuestionItem, orgJsonStr: String, clickEvent: String) {
        // Only a live Activity can host the popup. Any other Context, or a finishing or destroyed
        // Activity, is dropped without showing anything.
        if (context is Activity && !context.isFinishing && !context.isDestroyed) {
            AiAskQueryHelper.onClickAiEntry(
                context,
                stockData,
                askAiData,
                orgJsonStr,
                clickEvent
            )
        }
    }

    override fun getCachedAiAskData(key: String): AskAiModel.QuestionItem? {
        return AiAskQueryDataCache.get(key)
    }

    override fun getCachedAiAskOrgJson(key: String): String? {
        return AiAskQueryDataCache.getAskAiOrgJson(key)
    }
}
