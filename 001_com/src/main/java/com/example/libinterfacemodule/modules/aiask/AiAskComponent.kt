package com.example.libinterfacemodule.modules.aiask

import android.content.Context
import com.example.libinterfacemodule.IComponent
import com.tencent.portfolio.stockdetails.exchange.AskAiModel

/**
 * Entry point for the AI ask feature from a stock page.
 */
interface AiAskComponent :IComponent {

    /**
     * Receives both stock code and name, so the implementation need not look up the name.
     */
    fun onClickAiEntry(context: Context, stockCode: String, stockName: String, category:String, clickEvent:String)

    /** the question cached for this category by an earlier click, or null */
    fun getCachedAiAskData(key: String): AskAiModel.QuestionItem?

    /** the raw question JSON cached with it, or null */
    fun getCachedAiAskOrgJson(key: String): String?
}
