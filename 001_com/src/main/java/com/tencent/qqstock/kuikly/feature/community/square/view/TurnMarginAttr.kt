/*
 * Applies vertical margins to a DivAttr, scaled through view.scaleForDensity so the spacing
 * follows screen density.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 转发内容的上下外边距
internal class TurnMarginAttr(
    private val view: SubjectComposeView
) : (DivAttr) -> Unit {
    override fun invoke(da: DivAttr) {
        da.marginTop(view.scaleForDensity(5f))
        da.marginBottom(view.scaleForDensity(6f))
    }
}
