package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.screen.dp
import com.tencent.qqstock.kuikly.base.screen.sp
import com.tencent.qqstock.kuikly.widget.basic.QSText

/** 键值对文本块 */
internal fun ViewContainer<*, *>.QSAlertTextPair(label: String, value: String) {
    val ctx = this
    // Throws ClassCastException when the pager is not a BasePager.
    val theme = (pager as BasePager).theme
    View {
        attr {
            flexDirectionRow()
            justifyContentSpaceBetween()
            alignItemsCenter()
        }
        QSText(true) {
            attr {
                text(label)
                color(theme.lightGray)
                fontSize(ctx.sp(14f))
                fontWeight400()
                marginRight(ctx.dp(10f))
                maxWidth(ctx.dp(120f))
            }
        }
        QSText(true) {
            attr {
                text(value)
                color(theme.heavyGray)
                fontSize(ctx.sp(14f))
                fontWeight500()
                textAlignRight()
                // The value fills what the label leaves: in a 300dp row the label takes at most
                // 120dp plus a 10dp margin, so the value gets at least 170dp.
                flex(1f)
            }
        }
    }
}
