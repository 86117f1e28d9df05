/*
 * Styles one action button of the alert dialog: density-scaled height, flex share, centred
 * content, title styling and a press highlight.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogView
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.compose.ButtonAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 动作按钮属性设置函数:设置高度、flex布局、居中、标题属性和高亮背景色
 */
internal class ActionButtonAttrBlock(
    private val ctx: QSAlertDialogView,
    private val index: Int,
    private val buttonTitleAttr: (TextAttr) -> Unit
) : (ButtonAttr) -> Unit {

    override fun invoke(attr: ButtonAttr) {
        attr.height(ctx.scaleForDensity(48f))
        // With flex 1, each button takes an equal share of its container's main axis.
        attr.flex(1f)
        attr.allCenter()
        attr.titleAttr(ActionButtonTitleBlock(ctx, index, buttonTitleAttr))
        // A 10%-opaque black overlay shows while the button is pressed.
        attr.highlightBackgroundColor(Color(0, 0, 0, 0.1f))
    }
}
