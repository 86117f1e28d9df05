/*
 * Wires the header view by applying TipsHeaderAttrConfig for its data and TipsHeaderEventConfig
 * for its click callback, both reading the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.TipsConfigHeaderView

/**
 * 股票信息头部组件 - attr + event
 */
internal class TipsHeaderConfig(private val ctx: QSStockDetailTipsConfigPage) : (TipsConfigHeaderView) -> Unit {
    override fun invoke(view: TipsConfigHeaderView) {
        view.attr(TipsHeaderAttrConfig(ctx))
        view.event(TipsHeaderEventConfig(ctx))
    }
}
