/*
 * Configures the big-order footer refresh view. It sets a preload distance of 25 and a height of
 * 44, both scaled by screen density, and centres its children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/** 大单 FooterRefresh 属性：预加载距离、居中对齐、高度 */
internal class DaDanFooterAttr(
    private val page: FenJiaDaDanPage,
) : (FooterRefreshAttr) -> Unit {
    override fun invoke(attr: FooterRefreshAttr) {
        attr.preloadDistance(page.scaleForDensity(25f))
        attr.allCenter()
        attr.height(page.scaleForDensity(44f))
    }
}
