/*
 * Div styling for a news-type area: a 16-unit left margin and 4-unit vertical margins, all
 * density-scaled, plus flex 1 so it takes the row's remaining width.
 */
package com.tencent.qqstock.kuikly.pages.news.zixuan

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.optional.page.ZiXuanPageView

internal class ZiXuanPageViewNewsTypeAttr(private val page: ZiXuanPageView) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(page.scaleForDensity(16f))
        attr.marginTop(page.scaleForDensity(4f))
        attr.marginBottom(page.scaleForDensity(4f))
        attr.flex(1f)
    }
}
