/*
 * Adds one divider line of the given direction to any container.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 线条容器组件 - 对应 ViewContainer
 *
 * 线条容器，包含线条视图
 */
internal class LineContainerBlock(private val isVertical: Boolean, private val ctx: QSAlertDialogView) :
    (ViewContainer<*, *>) -> Unit {

    override fun invoke(container: ViewContainer<*, *>): Unit {
        // Direction and dialog are passed on unchanged to LineViewBlock.
        container.View(LineViewBlock(this@LineContainerBlock.isVertical, this@LineContainerBlock.ctx))
    }
}
