/*
 * Styles the guide hint with a fixed string, a view-scaled size of 14 and the theme's mid gray,
 * the same color as the arrow icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

/**
 * 引导区提示文字样式：写死文案 + 自适应字号 + 次灰文字色。
 */
internal class GuideHintTextAttr(private val owner: Lv2PankouModuleView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("待解锁Level2 查看千档盘口明细")
        attr.fontSize(owner.scaleForView(14f))
        attr.color(owner.theme.midGray)
    }
}
