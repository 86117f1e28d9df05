package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.TPRouterModule

/**
 * 项目中跳转Router的工具类，在这里统一处理跳转参数编码逻辑
 */
internal class RouterJumpUtil {

    companion object {
        /**
         * A null params value is sent as an empty JSON object, so the target page always receives
         * an info parameter.
         */
        internal fun jumpTo(ctx: IPager, url: String, params: JSONObject?) {
            val cryptionData =
                (ctx.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule);
            val paramsStr = params?.toString() ?: "{}"
            // The params JSON is URL-encoded into the single info query parameter; url must not
            // already contain a query string.
            val pageUrl = url + "?info=" + cryptionData.urlEncode(paramsStr)
            // pageUrl always contains "?info=", so this check never blocks the jump.
            if (pageUrl.isNotBlank()) {
                (ctx.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(pageUrl)
            }
        }

        /**
         * Opens the company executives page of [stockCode] through the app's own scheme, which
         * takes the code as "stockcode".
         */
        internal fun openExecutives(ctx: IPager, stockCode: String) {
            jumpTo(ctx, "qqstock://CompanyExecutives", JSONObject().apply { put("stockcode", stockCode) })
        }

        /**
         * Opens the share-structure page of [stockCode] (the stock holder and share capital screen)
         * through the app's scheme, with the code as "stockcode" like [openExecutives].
         */
        internal fun jumpToGuben(ctx: IPager, stockCode: String) {
            jumpTo(ctx, "qqstock://HsStockHolderDetail", JSONObject().apply { put("stockcode", stockCode) })
        }

        /**
         * Opens the finance report page of [stockCode] on the report of [reportType].
         */
        internal fun jumpToFinanceReport(ctx: IPager, stockCode: String, stockName: String, reportType: String) {
            jumpTo(ctx, "qqstock://FinanceDetail", JSONObject().apply {
                put("stockCode", stockCode)
                put("stockName", stockName)
                put("reportType", reportType)
            })
        }

        /**
         * Opens the holder statistics screen of [stockCode] on its institutional holdings (view type
         * 0), as the Java HK profile's holdings view opens ShareHolderStatisticsActivity; through the
         * app's scheme with the code as "stockcode" like [openExecutives].
         */
        internal fun openJgcc(ctx: IPager, stockCode: String) {
            jumpTo(ctx, "qqstock://ShareHolderStatistics", JSONObject().apply {
                put("stockcode", stockCode)
                put("holderViewType", 0)
            })
        }

        /**
         * Opens the holder statistics screen of [stockCode] on its shareholders (view type 1), like
         * [openJgcc].
         */
        internal fun openGdtj(ctx: IPager, stockCode: String) {
            jumpTo(ctx, "qqstock://ShareHolderStatistics", JSONObject().apply {
                put("stockcode", stockCode)
                put("holderViewType", 1)
            })
        }
    }
}
