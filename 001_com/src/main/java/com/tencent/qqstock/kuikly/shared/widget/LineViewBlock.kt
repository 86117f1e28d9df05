/*
 * Turns a plain view into a divider by applying LineAttrBlock.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.views.DivView

/**
 * 线条视图组件 - 对应 DivView
 *
 * 分隔线，支持水平和垂直方向
 */
internal class LineViewBlock(private val isVertical: Boolean, private val ctx: QSAlertDialogView) :
    (DivView) -> Unit {

    override fun invoke(view: DivView): Unit {
        // A new LineAttrBlock is created on each call, with this view's direction and dialog.
        view.attr(LineAttrBlock(this@LineViewBlock.isVertical, this@LineViewBlock.ctx))
    }
}
