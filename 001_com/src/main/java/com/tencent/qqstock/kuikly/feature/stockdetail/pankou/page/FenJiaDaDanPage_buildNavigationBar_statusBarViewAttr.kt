/*
 * Takes pagerData.statusBarHeight as the height directly, without the scaleForDensity used by the
 * navigation row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_statusBarViewAttr(): DivAttr.() -> Unit = {
    height(pagerData.statusBarHeight)
}
