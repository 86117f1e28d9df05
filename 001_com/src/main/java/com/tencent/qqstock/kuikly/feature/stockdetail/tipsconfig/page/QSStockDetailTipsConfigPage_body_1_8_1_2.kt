/*
 * Registers a click handler on the div's events. Every tap opens the page's retry dialog with the
 * same fixed load-failure message.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivEvent

internal class QSStockDetailTipsConfigPage_body_1_8_1_2(private val page: QSStockDetailTipsConfigPage) : Function1<DivEvent, Unit> {
    override fun invoke(p1: DivEvent) {
        p1.click {
            page.showRetryDialog("设置加载失败！")
        }
    }
}
