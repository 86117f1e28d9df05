/*
 * Reads the server's share icon fields on a StockDailyTaskBean. shareIconShow selects the mode
 * ("1" animated, "2" WeChat icon), shareIconMotion sets the animation length, and shareIconTarget
 * asks for direct sharing. Every check tolerates a null bean and returns "", false or the default
 * count.
 */
package com.tencent.portfolio.stockdailytask.utils

import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean

object ShareIconUtils {
    /**
     * 获取icon点击收集信息
     */
    fun getShareReportInfo(stockTaskDataBean: StockDailyTaskBean?): String {
        // A null bean or a blank reportInfo gives "".
        return if (stockTaskDataBean?.reportInfo.isNullOrBlank()) "" else stockTaskDataBean?.reportInfo!!
    }

    fun getShareRepeatCount(stockTaskDataBean: StockDailyTaskBean?): Int {
        //服务器下发的是动画秒数，按每2.2秒一次换算成重复次数
        var NORMAL_REPEAT_COUNT = 6
        try {
            // Seconds are converted only in animated mode ("1") with a non-blank motion value.
            // Otherwise, and whenever parsing throws, the default of 6 is returned.
            if ("1" == stockTaskDataBean?.shareIconShow && !stockTaskDataBean?.shareIconMotion.isNullOrBlank()) {
                if ("0" == stockTaskDataBean?.shareIconMotion) {
                    return Int.MAX_VALUE//无穷次重复
                }
                val iconMotion = stockTaskDataBean?.shareIconMotion!!.toFloat()
                if (iconMotion > 0) {
                    // The conversion truncates: "10" gives 10 / 2.2 = 4.54, so 4. Any value under
                    // 2.2 gives 0, and a non-positive value keeps 6.
                    NORMAL_REPEAT_COUNT = (iconMotion / 2.2).toInt()
                }
            }
        } catch (e: Exception) {
        }
        return NORMAL_REPEAT_COUNT
    }

    /**
     * 服务器要求显示净值微信分享
     */
    fun isWxShareIcon(stockTaskDataBean: StockDailyTaskBean?): Boolean {
        // This cannot be true together with isWxShareAnimation, because both compare the same
        // field.
        return "2" == stockTaskDataBean?.shareIconShow
    }

    /**
     * 服务器要求显示净值微信分享动效
     */
    fun isWxShareAnimation(stockTaskDataBean: StockDailyTaskBean?): Boolean {
        return "1" == stockTaskDataBean?.shareIconShow
    }

    /**
     * 启动净值页是否直接进去分享
     */
    fun isDirectShare(stockTaskDataBean: StockDailyTaskBean?): Boolean {
        return "1" == stockTaskDataBean?.shareIconTarget
    }
}
