/*
 * Passes the header's all-tips click on to the page's onAllTipsClick, adding no logic of its own.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

/**
 * 股票信息头部组件 - 事件配置类 - 全部提示点击处理
 */
internal class AllTipsClickHandler(private val ctx: QSStockDetailTipsConfigPage) : () -> Unit {
    override fun invoke() {
        ctx.onAllTipsClick()
    }
}
