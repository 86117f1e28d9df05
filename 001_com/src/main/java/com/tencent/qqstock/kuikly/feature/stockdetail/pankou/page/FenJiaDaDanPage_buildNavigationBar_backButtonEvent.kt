package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivEvent

/**
 * 返回按钮点击事件
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_backButtonEvent(): DivEvent.() -> Unit = {
    click(FenJiaDaDanPage_buildNavigationBar_backButtonClick())
}
