package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 返回按钮容器 44 * 44
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_backButtonAttr(): DivAttr.() -> Unit = {
    width(scaleForDensity(this@FenJiaDaDanPage_buildNavigationBar_backButtonAttr, 44f))
    height(scaleForDensity(this@FenJiaDaDanPage_buildNavigationBar_backButtonAttr, 44f))
    justifyContentCenter()
    alignItemsCenter()
}
