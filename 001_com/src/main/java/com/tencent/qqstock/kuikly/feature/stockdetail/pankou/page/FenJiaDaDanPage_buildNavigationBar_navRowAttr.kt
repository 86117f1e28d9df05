package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 导航栏行容器：高度 44，横向排列，子元素垂直居中
 */
internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_navRowAttr(): DivAttr.() -> Unit = {
    height(this@FenJiaDaDanPage_buildNavigationBar_navRowAttr.scaleForDensity(44f))
    alignSelfStretch()
    flexDirectionRow()
    alignItemsCenter()
}
