/*
 * Supplies the vfor data source: the dialog's observable actionButtonsAttrs list, one
 * title-attribute lambda per button.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.views.TextAttr

/**
 * 列表数据: 所有 Action 按钮的文字属性
 */
internal class ActionButtonsList(
    private val ctx: QSAlertDialogView
) : () -> ObservableList<(TextAttr) -> Unit> {
    override fun invoke(): ObservableList<(TextAttr) -> Unit> = ctx.getViewAttr().actionButtonsAttrs
}
