/*
 * Lays out a horizontal row with a left margin of 15 and a bottom margin of 32, both scaled by the
 * density helper.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SourceRowAttr(
    private val page: NormalPageView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(page.scaleForDensity(15f))
        attr.marginBottom(page.scaleForDensity(32f))
    }
}
