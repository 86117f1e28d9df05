package com.example.libinterfacemodule.modules.aiask

import android.content.Context
import com.example.libinterfacemodule.IComponent

/**
 * Entry point for the AI ask feature from a stock page.
 */
interface AiAskComponent :IComponent {

    /**
     * Receives both stock code and name, so the implementation need not look up the name.
     */
    fun onClickAiEntry(context: Context, stockCode: String, stockName: String, category:String, clickEvent:String)
}
