/*
 * Logs that touch mode has been entered and sets the page's inTouchMode flag to true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.log.KLog

/** FenJiaDaDanPage 内部组件 — EnterTouchModeHandler */
internal class EnterTouchModeHandler(private val page: FenJiaDaDanPage) : () -> Unit {
    override fun invoke() {
    KLog.i("FenJiaDaDanPage", "进入触摸模式")
    page.inTouchMode = true
    }
}
