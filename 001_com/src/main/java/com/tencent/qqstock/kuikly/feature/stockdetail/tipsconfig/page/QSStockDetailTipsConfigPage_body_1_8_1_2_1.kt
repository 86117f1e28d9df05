/*
 * Click callback that ignores its ClickParams and always calls page.showRetryDialog with the same
 * fixed failure message.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class QSStockDetailTipsConfigPage_body_1_8_1_2_1(private val page: QSStockDetailTipsConfigPage) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.showRetryDialog("设置加载失败！")
    }
}
