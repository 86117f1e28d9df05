/*
 * Runs when the touch line disappears. It logs the event, clears the page's inTouchMode flag and
 * then reloads all page data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.log.KLog

/** FenJiaDaDanPage 内部组件 — TouchLineDisappearHandler */
internal class TouchLineDisappearHandler(private val page: FenJiaDaDanPage) : () -> Unit {
    override fun invoke() {
    KLog.i("FenJiaDaDanPage", "退出触摸模式，刷新数据")
    page.inTouchMode = false
    // 退出触摸模式，刷新所有页面数据
    page.refreshAllPageData()
    }
}
