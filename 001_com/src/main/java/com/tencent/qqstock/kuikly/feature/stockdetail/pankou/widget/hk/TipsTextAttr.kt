/*
 * Sets the tips label, which invites the user to learn tips for using depth quotes, at 14
 * view-scaled units in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class TipsTextAttr(private val view: FenjiaSummaryHeaderView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("深度行情使用技巧")
        attr.fontSize(view.scaleForView(14f))
        attr.color(view.theme.lightGray)
    }
}
