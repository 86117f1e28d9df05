package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * 状态栏高度占位
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_statusBarPlaceholder(): ConditionView.() -> Unit = {
    View(FenJiaDaDanPage_buildNavigationBar_statusBarView())
}
