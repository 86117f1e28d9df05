/*
 * Builds the rank-list filter query string and the filter icon state from flags read through
 * StockPageRunningStatus, and offers bit helpers for an int market flag. Three parallel arrays map
 * each of four market indexes to a query code, a getter and a setter. getMarketParam and
 * rankListIfFiltered walk the getters by index, so the three arrays must stay aligned in order and
 * length.
 */
package com.tencent.portfolio.market.util

import android.widget.ImageView
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.skin.utils.SkinResourcesUtils
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus
import kotlin.reflect.KFunction0
import kotlin.reflect.KFunction2

object HsRankListFilterUtil {

    private val MARKET_STR_ARRAY = arrayOf("hs_main", "cyb", "kcb", "bjs")

    /**
     * References are bound to the StockPageRunningStatus instance returned when this object
     * initializes, and index i matches MARKET_STR_ARRAY[i].
     */
    private val marketGetStateFuncArray = arrayOf<KFunction0<Boolean>>(
        StockPageRunningStatus.getInstance()::isHsListFilterHsMainEnabled,
        StockPageRunningStatus.getInstance()::isHsListFilterCybEnabled,
        StockPageRunningStatus.getInstance()::isHsListFilterKcbEnabled,
        StockPageRunningStatus.getInstance()::isHsListFilterBjEnabled
    )

    /**
     * Uses the same index order as the getters and is exposed so callers can write a market's
     * flag.
     */
    private val marketSetStateFuncArray = arrayOf<KFunction2<Boolean, Boolean, Unit>>(
        StockPageRunningStatus.getInstance()::setHsListFilterHsMainEnabled,
        StockPageRunningStatus.getInstance()::setHsListFilterCybEnabled,
        StockPageRunningStatus.getInstance()::setHsListFilterKcbEnabled,
        StockPageRunningStatus.getInstance()::setHsListFilterBjEnabled
    )

    fun getMarketGetStateFuncArray(): Array<KFunction0<Boolean>> = marketGetStateFuncArray

    fun getMarketSetStateFuncArray(): Array<KFunction2<Boolean, Boolean, Unit>> = marketSetStateFuncArray

    const val HS_RANK_LIST_FILTER_CHANGED = "HS_RANK_LIST_FILTER_CHANGED"

    /**
     * Joins the codes of enabled markets with commas; for example, only the first and third
     * enabled gives "hs_main,kcb", and none enabled gives an empty string.
     */
    private fun getMarketParam(): String {
        val sb = StringBuilder()
        marketGetStateFuncArray.forEachIndexed { index, func ->
            if ((func as () -> Boolean)()) {
                if (sb.isNotEmpty()) {
                    sb.append(",")
                }
                sb.append(MARKET_STR_ARRAY[index])
            }
        }

        return sb.toString()
    }

    private fun addAndSignIfNecessary(sb: StringBuilder) {
        if (sb.isNotEmpty()) {
            sb.append("&")
        }
    }

    /**
     * True when any market is switched off or either exclusion filter is on; all markets on with
     * no exclusions counts as unfiltered.
     */
    private fun rankListIfFiltered(): Boolean {
        marketGetStateFuncArray.forEachIndexed { _, func ->
            if (!(func as () -> Boolean)()) {
                return true
            }
        }

        if (StockPageRunningStatus.getInstance().isHsListFilterNoStEnabled()) {
            return true
        }

        if (StockPageRunningStatus.getInstance().isHsListFilterNo5DayStockEnabled()) {
            return true
        }

        return false
    }

    /**
     * 沪深榜单筛选参数
     */
    fun getHsRankListFilterParam(): String {
        // With all markets on and ST exclusion on, the result is
        // "in_market=hs_main,cyb,kcb,bjs&not_hs_st=1". With no market enabled the in_market part
        // is left out, and addAndSignIfNecessary adds no leading "&".
        val sb = StringBuilder()
        val marketParam = getMarketParam()
        if (marketParam.isNotEmpty()) {
            sb.append("in_market=").append(marketParam)
        }
        if (StockPageRunningStatus.getInstance().isHsListFilterNoStEnabled()) {
            addAndSignIfNecessary(sb)
            sb.append("not_hs_st=1")
        }
        if (StockPageRunningStatus.getInstance().isHsListFilterNo5DayStockEnabled()) {
            addAndSignIfNecessary(sb)
            sb.append("not_hs_new_stock=5")
        }
        return sb.toString()
    }

    @JvmStatic
    fun updateRankListFilterIconState(filterIcon: ImageView?) {
        filterIcon?.setImageDrawable(if (rankListIfFiltered()) SkinResourcesUtils.getDrawable(R.drawable.hq_ranklist_filtered_icon) else SkinResourcesUtils.getDrawable(R.drawable.hq_ranklist_filter_icon))
    }

    fun checkMarketForIdx(flag: Int, idx: Int): Int {
        // Sets bit idx; for example, flag 5 (0b101) with idx 1 gives 7.
        return flag or (1 shl idx)
    }

    fun getMarketBitForIdx(marketFlag: Int, idx: Int): Boolean {
        // Tests bit idx by masking it and shifting it down to 0 or 1; for example, flag 5 with idx
        // 2 gives true.
        return (marketFlag and (1 shl idx)) shr idx > 0
    }

    fun unCheckMarketForIdx(flag: Int, idx: Int): Int {
        // Clears bit idx; for example, flag 5 with idx 0 gives 4.
        return flag and ((1 shl idx).inv())
    }

}
