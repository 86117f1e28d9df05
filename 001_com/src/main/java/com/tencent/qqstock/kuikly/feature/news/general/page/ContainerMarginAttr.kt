/*
 * Div attribute that sets one uniform margin on every side: 15, scaled by the page's density
 * helper.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ContainerMarginAttr(
    private val page: NormalPageView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.margin(page.scaleForDensity(15f))
    }
}
