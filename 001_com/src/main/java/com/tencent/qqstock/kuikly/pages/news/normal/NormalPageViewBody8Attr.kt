/*
 * Gives a div a margin of 15 units, passed through the page's scaleForDensity so the spacing
 * scales with screen density.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class NormalPageViewBody8Attr(private val pageView: NormalPageView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
            it.margin(pageView.scaleForDensity(15f))
    }
}
