/*
 * Builds the dividends card inside the given ConditionView and hands its setup to
 * DividendsViewBinder. No data check happens here, so whether the card shows depends on the
 * ConditionView's condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefDividendsView

/**
 * 分红派息卡片条件渲染
 */
internal class DividendsVifBinder(private val page: QSStockDetailUSBriefTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.USBriefDividendsView(DividendsViewBinder(page))
    }
}
