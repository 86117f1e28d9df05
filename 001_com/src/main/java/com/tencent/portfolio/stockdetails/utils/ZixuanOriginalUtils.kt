/*
 * Reports watchlist events from the detail page (button exposure, add and cancel) through the
 * report component. Each event is always sent once with a fixed channel id. If getChannel finds a
 * channel for the stock, it is also sent with that channel, so one action can produce two reports.
 * getChannel checks stock categories in a fixed order.
 */
package com.tencent.portfolio.stockdetails.utils

import com.example.libinterfacemodule.MDMG
import com.tencent.portfolio.common.data.BaseStockData
import java.util.Locale

object ZixuanOriginalUtils {
    fun reportZixuanOriginal(type: ZixuanOriginalType, baseStockData: BaseStockData?) {
        val stockCode = baseStockData?.mStockCode
        // With no stock data or stock code, nothing is reported.
        if (baseStockData == null || stockCode == null) return
        val channel: String = getChannel(baseStockData)
        // The same rendered code string is used in every report below.
        val zixuanCode = stockCode.toString(13)
        when (type) {
            // Exposure events also carry hasaddlist set to "0".
            ZixuanOriginalType.BROW -> {
                if (!channel.isNullOrBlank())
                    MDMG.getBossReportComponent().reportEvent(
                        "hq.gegu_xiangqingye.stock_add_btn_brow",
                        "stocklist", zixuanCode, "hasaddlist", "0", "fchannel_id_fm_i", channel
                    )

                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.stock_add_btn_brow",
                    "stocklist", zixuanCode, "hasaddlist", "0", "fchannel_id_fm_i", "Iwb00p000m014"
                )
            }

            ZixuanOriginalType.ADD -> {
                if (!channel.isNullOrBlank())
                    MDMG.getBossReportComponent().reportEvent(
                        "hq.gegu_xiangqingye.self_stock_real_add",
                        "stocklist", zixuanCode, "fchannel_id_fm_i", channel
                    )

                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.self_stock_real_add",
                    "stocklist", zixuanCode, "fchannel_id_fm_i", "Iwb00p000m014"
                )
            }

            ZixuanOriginalType.CANCEL -> {
                if (!channel.isNullOrBlank())
                    MDMG.getBossReportComponent().reportEvent(
                        "hq.gegu_xiangqingye.self_stock_real_cancel",
                        "stocklist", zixuanCode, "fchannel_id_fm_i", channel
                    )

                MDMG.getBossReportComponent().reportEvent(
                    "hq.gegu_xiangqingye.self_stock_real_cancel",
                    "stocklist", zixuanCode, "fchannel_id_fm_i", "Iwb00p000m014"
                )
            }

            else -> {

            }
        }
    }

    /**
     * Order matters here. A stock that is both an index and an ETF gets the index channel, and the
     * REIT name check runs before the LOF and off-site fund checks, so an SH or SZ REIT that is
     * also LOF gets the REIT channel. An empty string means no category matched.
     */
    fun getChannel(baseStockData: BaseStockData): String {
        if (baseStockData.isZS()) {
            return "Iwb00p000m015"
        } else if (baseStockData.isPT()) {
            return "Iwb00p000m016"
        } else if (baseStockData.isETF()) {
            return "Iwb00p000m023"
        }
        if (baseStockData.mStockName != null && (baseStockData.mStockCode.isPrefixSH || baseStockData.mStockCode.isPrefixSZ)) {
            val stockName = baseStockData.mStockName
            // Uppercasing in the default locale lets names spelled "reit" or "Reit" match as well.
            val tmpStockName = stockName.uppercase(Locale.getDefault())
            if (tmpStockName.contains("REIT"))
                return "Iwb00p000m003"
        }
        if (baseStockData.isLOF()) {
            return "Iwb00p000m024"
        } else if (baseStockData.isOffsiteFund()) {
            return "Iwb00p000m025"
        }
        return ""
    }
}
