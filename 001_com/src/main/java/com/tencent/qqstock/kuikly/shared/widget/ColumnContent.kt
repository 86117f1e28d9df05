/*
 * Builds the dialog's content column from conditional branches read from the dialog's view
 * attributes.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

/**
 * 子视图: Column 容器内所有组件的组合
 * 布局结构:
 * - Column 属性
 *   1. vif / velse 分支
 *   2. vif 分支
 *   3. vif 分支, 否则显示高度为 39 的子视图
 */
internal class ColumnContent(
    private val ctx: QSAlertDialogView
) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(ColumnAttrInit)
        column.run {

            // Each velse pairs with the vif just before it, so ColumnBody1 renders when there is
            // neither a title nor a description.
            vif({ ctx.getViewAttr().hasTitle || ctx.getViewAttr().hasDescription }, ColumnCond1(ctx))

            velse(ColumnBody1(ctx))

            // Has no else: shown only when the description image URL is empty and the safe-area
            // attribute is unset.
            vif({ ctx.getViewAttr().descriptionImageUrl.isEmpty() && !ctx.getViewAttr().isSetSafeAreaAttr }, ColumnBody3(ctx))

            // Hidden buttons show ColumnBody4; otherwise a 39-unit spacer renders.
            vif({ ctx.getViewAttr().hideActionButtons }, ColumnBody4(ctx))

            // 分支条件: 否则显示高度为 39 的子视图
            velse(Height39Condition(ctx))
        }
    }
}
