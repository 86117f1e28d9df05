/*
 * Styles the dialog card with the theme's content-layer background and rounded corners of radius
 * 4, and sets a width based on 300.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.isPhonePager
import com.tencent.qqstock.kuikly.common.isTabletPager
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 内容层样式
 */
internal class ContentLayerAttr(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.contentLayer)
        attr.borderRadius(4f.toFloat())
        // On phone and tablet pagers the base width of 300 is passed through
        // page.scaleLimitedGear5. Every other pager uses 300 unchanged.
        if(isPhonePager(attr.pagerData) || isTabletPager(attr.pagerData)) {
            attr.width(page.scaleLimitedGear5(300f))
        } else {
            attr.width(300f)
        }
    }
}
