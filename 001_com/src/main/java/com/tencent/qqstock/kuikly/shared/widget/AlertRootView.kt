package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.Blur
import com.tencent.kuikly.core.views.DivView

/**
 * 子视图: 组件所有子组件的组合
 * 布局结构:
 * - 根视图属性
 * - Blur (模糊背景)
 * - Column (ColumnContent)
 * - Condition: 2个按钮时显示 ActionRowCondition, 否则显示 ActionButtonsCondition
 */
internal class AlertRootView(
    private val ctx: QSAlertDialogView
) : (DivView) -> Unit {

    /**
     * The root attributes are applied before the children, then children are stacked in order:
     * blur, column, buttons.
     */
    override fun invoke(view: DivView) {
        view.attr(AlertRootAttr(ctx))
        view.run {

            // 模糊背景
            Blur(BlurBackground)

            // 内容列 Column
            column(ColumnContent(ctx))

            // 分支：当按钮数量为2时显示两个按钮和中间线
            vif(TwoActionButtonsCheck(ctx), ActionRowCondition(ctx))

            // 分支：当按钮数量不等于2时显示按钮列表
            velse(ActionButtonsCondition(ctx))
        }
    }
}
