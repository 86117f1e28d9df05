/*
 * Outer navigation bar container, stretched across its parent, stacking children vertically on the
 * theme content-layer background.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal fun FenJiaDaDanPage.FenJiaDaDanPage_buildNavigationBar_containerAttr(): DivAttr.() -> Unit = {
    alignSelfStretch()
    flexDirectionColumn()
    backgroundColor(theme.contentLayer)
}
