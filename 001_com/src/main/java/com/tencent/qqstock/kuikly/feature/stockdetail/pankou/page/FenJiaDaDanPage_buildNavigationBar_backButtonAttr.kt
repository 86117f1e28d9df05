package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 返回按钮容器 44 * 44
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_backButtonAttr(): DivAttr.() -> Unit = {
    width(this@FenJiaDaDanPage_buildNavigationBar_backButtonAttr.scaleForDensity(44f))
    height(this@FenJiaDaDanPage_buildNavigationBar_backButtonAttr.scaleForDensity(44f))
    justifyContentCenter()
    alignItemsCenter()
}
