/*
 * Decides per calendar day whether the red envelope, its per-stock small icon, its big envelope
 * and its banner may show. Each decision is stored in preferences as the day's date string, so it
 * lapses the next day. redEnvelopeClosed and dayShownStocks cache that state for the process, and
 * while redEnvelopeClosed is true every icon, big-envelope and banner check returns false. dayShow
 * refreshes redEnvelopeClosed from disk unless ignoreDisk is set. setDayClose and
 * setDayEnvelopeLittleIconShown notify RedEnvelopeNotifier so other fragments refresh.
 */
package com.tencent.portfolio.operation.bumpyenvelope

import android.text.TextUtils

import com.tencent.portfolio.utils.TPPreferenceUtil

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 竖拉红包显示相关判断处理
 */
object BumpyRedEnvelopeSetup {
    // 为 true 时按本次运行的状态判断，不读取磁盘中的关闭/展示记录
    var ignoreDisk = false
    var redEnvelopeClosed = false
    var sDateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Day marker followed by lowercased stock codes, e.g. "<day>;sh600000;sz000001"; null until
     * first loaded from preferences.
     */
    var dayShownStocks: String? = null

    /**
     * 每天是否展示告警
     * redEnvelopeClosed 本次运行是否永久关闭竖拉红包
     */
    fun dayShow(): Boolean {
        var showBumpyRedEnvelope = true
        if (ignoreDisk) {
            showBumpyRedEnvelope = !redEnvelopeClosed
        } else {
            val closeDate = TPPreferenceUtil.getString("DAILY_SHOW_PRICE_BUMPY_CLOSED", "")
            val todayNow = sDateFormat.format(Date())
            // A stored close counts only when it equals today's string, so on a later day the
            // envelope shows again and the cached flag is cleared.
            if (!TextUtils.isEmpty(closeDate) && closeDate == todayNow) {
                showBumpyRedEnvelope = false
                redEnvelopeClosed = true
            } else {
                redEnvelopeClosed = false
            }
        }
        return showBumpyRedEnvelope
    }

    /**
     * 今天不再展示竖拉红包
     */
    fun setDayClose() {
        redEnvelopeClosed = true
        val todayNow = sDateFormat.format(Date())
        TPPreferenceUtil.commitString("DAILY_SHOW_PRICE_BUMPY_CLOSED", todayNow)
        // 跨tab关闭本次竖拉红包
        RedEnvelopeNotifier.notifyCallBacks()
    }

    /**
     * 是否显示小角标 in fsFragment, kLineFragment
     */
    fun dayEnvelopeLittleIconShow(stockCode: String?): Boolean {
        if (TextUtils.isEmpty(stockCode)) {
            return false
        }
        if (redEnvelopeClosed) return false

        // Loaded lazily once; with ignoreDisk set it starts empty, so only stocks marked during
        // this run count.
        if (dayShownStocks == null) {
            if (!ignoreDisk) {
                dayShownStocks = TPPreferenceUtil.getString("DAILY_SHOW_PRICE_BUMPY_PACKET_MINUTE", "")
            }
            if (dayShownStocks == null) {
                dayShownStocks = ""
            }
        }
        var canOpen = true
        val todayNow = sDateFormat.format(Date())
        var isTodayShown = true

        //小于当天的数据不足以参考, 当天数据
        if (dayShownStocks!!.contains(todayNow)) {
            isTodayShown = true
            val stock = stockCode!!.lowercase(Locale.getDefault())

            //stock数据不足以参考, 当前stock
            if (dayShownStocks!!.split(";").contains(stock)) {
                canOpen = false
            }
        } else {
            isTodayShown = false
        }

        if (!isTodayShown) {
            dayShownStocks = ""
        }

        return canOpen
    }

    /**
     *  设置小角标展示信息
     */
    fun setDayEnvelopeLittleIconShown(stockCode: String?) {
        if (TextUtils.isEmpty(stockCode)) return
        // This load reads preferences even when ignoreDisk is set.
        if (dayShownStocks == null) {
            dayShownStocks = TPPreferenceUtil.getString("DAILY_SHOW_PRICE_BUMPY_PACKET_MINUTE", "")
            if (dayShownStocks == null) {
                dayShownStocks = ""
            }
        }

        val stock = stockCode!!.lowercase(Locale.getDefault())
        val stringBuilder = StringBuilder()
        val todayNow = sDateFormat.format(Date())
        var isTodayShown = true
        if (dayShownStocks!!.contains(todayNow)) {
            isTodayShown = true
            //stock数据否参考, 当前stock
            if (dayShownStocks!!.split(";").contains(stock)) {
                // 已经包含了, 没有必要继续更新
                return
            }
        } else {
            isTodayShown = false
        }

        //选择更新的状态
        if (!isTodayShown) {
            stringBuilder.append(todayNow)
        } else {
            stringBuilder.append(dayShownStocks)
        }

        stringBuilder.append(";").append(stockCode!!.lowercase(Locale.getDefault()))

        dayShownStocks = stringBuilder.toString()
        TPPreferenceUtil.commitString("DAILY_SHOW_PRICE_BUMPY_PACKET_MINUTE", dayShownStocks)

        // 分时切换到k线等操作，竖拉红包需要跨fragment相互更新(关闭/小角标展示)
        RedEnvelopeNotifier.notifyCallBacks()
    }

    /**
     * 是否首次展示大红包
     */
    fun dayStockBigEnvelopeShow(): Boolean {
        if (redEnvelopeClosed) return false

        var showBigRedEnvelope = true
        val showDate = TPPreferenceUtil.getString("DAILY_SHOW_PRICE_BUMPY_PACKET_BIG", "")
        val todayNow = sDateFormat.format(Date())
        // Returns false once setStockBigEnvelopeShow has stored today's date, for any stock.
        if (!TextUtils.isEmpty(showDate) && showDate == todayNow) {
            showBigRedEnvelope = false
        }
        return showBigRedEnvelope
    }

    /**
     * 设置显示大红包
     */
    fun setStockBigEnvelopeShow() {
        TPPreferenceUtil.commitString("DAILY_SHOW_PRICE_BUMPY_PACKET_BIG", sDateFormat.format(Date()))
    }

    /**
     *  是否展示 banner
     */
    fun dayEnvelopeBannerShow(stockCode: String?): Boolean {
        // Needs both a small icon still allowed for this stock and no banner recorded today; the
        // icon check may also reset dayShownStocks.
        if (redEnvelopeClosed) return false
        var show = false

        // 有小角标并且没有展示过
        if (dayEnvelopeLittleIconShow(stockCode)) {
            // 没有达到一天次数
            val showBannerDate = TPPreferenceUtil.getString("DAILY_SHOW_PRICE_BUMPY_PACKET_BANNER", "")
            val todayNow = sDateFormat.format(Date())
            if (!TextUtils.isEmpty(showBannerDate) && showBannerDate == todayNow) {
            } else {
                show = true
            }
        }
        return show
    }

    /**
     * Same banner date test as dayEnvelopeBannerShow, but without the per-stock icon condition.
     */
    fun dayEnvelopeBannerCanShow(): Boolean {
        if (redEnvelopeClosed) return false
        var show: Boolean

        val showBannerDate = TPPreferenceUtil.getString("DAILY_SHOW_PRICE_BUMPY_PACKET_BANNER", "")
        val todayNow = sDateFormat.format(Date())
        if (!TextUtils.isEmpty(showBannerDate) && showBannerDate == todayNow) {
            show = false
        } else {
            show = true
        }
        return show
    }

    fun setEnvelopeBannerShown() {
        TPPreferenceUtil.commitString("DAILY_SHOW_PRICE_BUMPY_PACKET_BANNER", sDateFormat.format(Date()))
    }

}
