/*
 * Hooks the header's onAllTipsClick callback to an AllTipsClickHandler, so the tap reaches the
 * page's onAllTipsClick method.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.TipsConfigHeaderEvent

/**
 * 股票信息头部组件 - 事件配置类
 */
internal class TipsHeaderEventConfig(private val ctx: QSStockDetailTipsConfigPage) : (TipsConfigHeaderEvent) -> Unit {
    override fun invoke(event: TipsConfigHeaderEvent) {
        event.onAllTipsClick = AllTipsClickHandler(ctx)
    }
}
