/*
 * Holds the inputs of a tips-setting stock cell and derives its display text and colours. Name and
 * code are trimmed or formatted for display. The quote's price and range strings become text,
 * shown as "--" when quote is null. Each colour getter reads the theme of pager cast to BasePager,
 * so the attribute must belong to a BasePager first.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.Color
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.common.util.TipsStockTypeUtil
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.ShortQuoteData
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsConfigItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.TipsItemType

/**
 * TipsItemCell 组件属性
 */
class TipsItemCellAttr : QSBaseComposeAttr() {
    /** 股票名称 */
    var stockName: String = ""

    /** 股票代码 */
    var stockCode: String = ""

    /** 提醒条目列表 */
    var itemList: List<TipsConfigItem> = emptyList()

    /** 是否展开 */
    var expand: Boolean = false

    /** 是否启用展开功能 */
    var enableExpand: Boolean = false

    /** 子项报价数据 */
    var quote: ShortQuoteData? = null

    /** 股票类型 */
    var stockType: String = ""

    /** 获取显示用的股票名称（去掉括号及其后的部分） */
    fun getDisplayName(): String {
        var name = stockName
        // Cuts at the first ASCII bracket, then at the first full-width bracket in what is left.
        // For example, "ABC(HK)" gives "ABC", and a name that starts with a bracket gives an empty
        // string.
        val idx1 = name.indexOf("(")
        if (idx1 >= 0) {
            name = name.substring(0, idx1)
        }
        val idx2 = name.indexOf("（")
        if (idx2 >= 0) {
            name = name.substring(0, idx2)
        }
        return name
    }

    /** 获取显示用的股票代码 */
    fun getDisplayStockCode(): String = SearchUtils.formatStockCode(stockCode)

    /** 获取"编辑(N)"按钮文本 */
    fun getEditButtonText(): String = "编辑(${itemList.size})"

    private fun isHBFund(): Boolean = TipsStockTypeUtil.isHBFund(stockType)

    /** 现价显示文本 */
    fun getPriceText(): String {
        val q = quote ?: return "--"
        return q.price.ifEmpty { "--" }
    }

    /** 现价颜色 */
    fun getPriceColor(): Color {
        val theme = (pager as BasePager).theme
        val q = quote ?: return theme.priceFlat
        // An empty or unparsable range counts as 0.0, so the price is coloured flat.
        val range = q.range.toDoubleOrNull() ?: 0.0
        return when {
            range > 0 -> theme.priceUp
            range < 0 -> theme.priceDown
            else -> theme.priceFlat
        }
    }

    /** 涨跌幅显示文本 */
    fun getRangeText(): String {
        if (quote == null) {
            return "--"
        }
        // Types accepted by TipsStockTypeUtil.isHBFund show no range even when a quote exists;
        // getRangeColor colours them flat.
        if (isHBFund()) {
            return "--"
        }
        // An empty range becomes "0.00%". A positive value gains a plus sign, so "1.25" gives
        // "+1.25%", while "-0.50" keeps its own minus and gives "-0.50%".
        return quote!!.range.ifEmpty { "0.00" }.let {
            val v = it.toDoubleOrNull() ?: 0.0
            val prefix = if (v > 0) "+" else ""
            "$prefix$it%"
        }
    }

    /** 涨跌幅颜色 */
    fun getRangeColor(): Color {
        val theme = (pager as BasePager).theme
        if (quote == null) {
            return theme.priceFlat
        }
        if (isHBFund()) {
            return theme.priceFlat
        }
        val range = quote!!.range.toDoubleOrNull() ?: 0.0
        return when {
            range > 0 -> theme.priceUp
            range < 0 -> theme.priceDown
            else -> theme.priceFlat
        }
    }

    /** 根据 TipsItemType 获取描述文案颜色 */
    fun descColor(type: TipsItemType): Color {
        val theme = (pager as BasePager).theme
        return when (type) {
            // The when lists TipsItemType constants with no else branch, so a new constant needs
            // its own branch here.
            TipsItemType.HIGH, TipsItemType.PDR_HIGH -> theme.priceUp
            TipsItemType.LOW, TipsItemType.PDR_LOW -> theme.priceDown
            TipsItemType.OTHER -> theme.heavyGray
        }
    }
}
