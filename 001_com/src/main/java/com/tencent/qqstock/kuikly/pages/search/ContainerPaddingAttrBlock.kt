/*
 * Container style with top and bottom padding of 64, scaled by density, and children centered on
 * both axes.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 容器内边距
 */
internal class ContainerPaddingAttrBlock(private val page: CSearchPage) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        //上下 64pt
        attr.paddingTop(page.scaleForDensity(64f))
        attr.paddingBottom(page.scaleForDensity(64f))
        // Centers children along the main axis, then along the cross axis.
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
