/*
 * Status bar placeholder view whose only setting is the height from statusBarViewAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView

internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_statusBarView(): DivView.() -> Unit = {
    attr(FenJiaDaDanPage_buildNavigationBar_statusBarViewAttr())
}
