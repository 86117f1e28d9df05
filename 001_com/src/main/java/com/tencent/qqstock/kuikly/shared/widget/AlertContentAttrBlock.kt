/*
 * Styles the alert's content box with a density-scaled corner radius and width, and the theme's
 * dialog background.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 内容区域属性设置函数:设置圆角、宽度和背景色
 */
internal class AlertContentAttrBlock(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.borderRadius(ctx.scaleForDensity(4f))
        // The width is fixed regardless of the text, so long content has to wrap.
        attr.width(ctx.scaleForDensity(300f))
        attr.backgroundColor(this@AlertContentAttrBlock.ctx.theme.dialogBg)
    }
}
