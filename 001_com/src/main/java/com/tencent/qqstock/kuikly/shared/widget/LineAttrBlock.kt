/*
 * Styles a divider line: 0.5 density-scaled units thick, in the theme's lightDivider2 colour.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 线条属性设置函数
 */
internal class LineAttrBlock(private val isVertical: Boolean, private val ctx: QSAlertDialogView) :
    (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr): Unit {
        // A vertical line fixes only its width and a horizontal one only its height, so its length
        // comes from the layout.
        if (isVertical) {
            attr.width(ctx.scaleForDensity(0.5f))
        } else {
            attr.height(ctx.scaleForDensity(0.5f))
        }
        attr.backgroundColor(this@LineAttrBlock.ctx.theme.lightDivider2)
    }
}
