/*
 * Closes the page through the closePage2 extension when the navigation bar's back icon is tapped,
 * as wired by NavBarEventSetter.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.common.ext.closePage2

/**
 * 返回按钮点击处理器
 */
internal class BackIconClickHandler(
    private val page: QSStockDetailTipsConfigPage
) : () -> Unit {
    override fun invoke() {
        page.closePage2()
    }
}
