package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

/**
 * StocksView 组件的属性
 */
class StocksViewAttr : QSBaseComposeAttr() {

    // 表头文本配置
    var headerTitle: String by observable("重仓股票")
    /**
     * Header column labels are observable, so changing one at runtime redraws the header without
     * rebuilding the list.
     */
    var headerLeftText: String by observable("股票名称")
    var headerCenterText: String by observable("涨跌幅")
    var headerRightText: String by observable("净值占比")

    // 表尾文本配置
    var footerLeftText: String by observable("重仓持股占比总计")
    /**
     * Empty by default, so the footer total shows nothing until a caller sets it.
     */
    var footerRightText: String by observable("")

    // 股票列表数据
    var stocks: ObservableList<FundItem> by observableList()

    // 业务参数
    var stockCode: String by observable("")
    var shouldReport: Boolean by observable(false)
    var isRealtime: Boolean by observable(false)
    /**
     * Defaults to "stock"; other values are passed through as set, and this class does not check
     * them.
     */
    var dataType: String by observable("stock")

    // The names the fund holding tab page's list pieces set (written from their calls): the title,
    // the middle header, the rows, the footer total and the row click of this view.

    var title: String
        get() = headerTitle
        set(value) { headerTitle = value }

    var headerMiddleText: String
        get() = headerCenterText
        set(value) { headerCenterText = value }

    val items: ObservableList<FundItem>
        get() = stocks

    /** The footer total as the answer gives it; shown with a percent sign when it is a number, as formatTotalRatio does. */
    var totalRatio: String = ""
        set(value) {
            field = value
            footerRightText = if (value.toDoubleOrNull() != null) "$value%" else ""
        }

    /** The row click, which the view's event calls. */
    var onItemClick: ((FundItem) -> Unit)?
        get() = (view() as? StocksView)?.event?.onStockClick
        set(value) { (view() as? StocksView)?.event?.onStockClick = value }
}
