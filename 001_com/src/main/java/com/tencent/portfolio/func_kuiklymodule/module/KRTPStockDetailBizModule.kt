/*
 * Exposes one Kuikly method that opens an AI entry for a stock. call routes the name to
 * showIndicatorAIInfo, which parses the JSON params and requires three non-empty fields. It then
 * hands those fields to the AI ask component from MDMG. Other names go to the base class.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.aiask.AiAskComponent
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback

/**
 * 个股详情页 - 业务相关 Kuikly Module
 */
class KRTPStockDetailBizModule : KuiklyRenderBaseModule() {

    companion object {
        const val TAG = "KRTPStockDetailBizModule"
        const val MODULE_NAME = "KuiklyBridgeStockDetailBizModule"

        const val METHOD_SHOW_ETF_PREMIUM_AI_INFO = "showIndicatorAIInfo"
    }

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            // callback is ignored here, so nothing is reported back to the caller.
            METHOD_SHOW_ETF_PREMIUM_AI_INFO -> showIndicatorAIInfo(params)
            else -> super.call(method, params, callback)
        }
    }

    /**
     * 点击 AI 入口；三个参数均非空时才触发
     *
     * @param params { stockCode, stockName, category }
     */
    fun showIndicatorAIInfo(params: String?) {
        val json = params.toJSONObjectSafely()
        // optString gives an empty string for a missing key, so an absent field fails the check
        // below just like an empty one.
        val stockCode = json.optString("stockCode")
        val stockName = json.optString("stockName")
        val category = json.optString("category")
        if (stockCode.isEmpty() || stockName.isEmpty() || category.isEmpty()) return
        val aiAskComponent = MDMG.getComponent(AiAskComponent::class.java) as AiAskComponent
        // The method returns silently when no context is attached. The final argument is always a
        // fixed empty string.
        aiAskComponent.onClickAiEntry(context ?: return, stockCode, stockName, category, "")
    }
}
