package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

/**
 * Every field is observable, so assigning a new value after creation updates the rendered card.
 * Only headerRightText has a non-empty default, so that header label shows even when the caller
 * sets nothing.
 */
class ItemsViewAttr : QSBaseComposeAttr() {
    /** 标题文本 */
    var title: String by observable("")

    /** header 左侧文字 */
    var headerLeftText: String by observable("")

    /** header 右侧文字 */
    var headerRightText: String by observable("净值占比")

    /** footer 左侧文字 */
    var footerLeftText: String by observable("")

    /** footer 右侧文字 */
    var footerRightText: String by observable("")

    /** 子项数据 */
    var items: ObservableList<FundItem> by observableList()

    // The names the fund holding tab page's list pieces set (written from their calls): the footer
    // total and the row click of this view.

    /** The footer total as the answer gives it; shown with a percent sign when it is a number, as formatTotalRatio does. */
    var totalRatio: String = ""
        set(value) {
            field = value
            footerRightText = if (value.toDoubleOrNull() != null) "$value%" else ""
        }

    /** The row click, which the view's event calls. */
    var onItemClick: ((FundItem) -> Unit)?
        get() = (view() as? ItemsView)?.event?.onItemClick
        set(value) { (view() as? ItemsView)?.event?.onItemClick = value }
}
