/*
 * Builds the summary row by applying its layout, binding the click event, then adding three text
 * children. The order they are added in sets their left-to-right position: left glyph, hint text,
 * right glyph.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Level1 摘要区 · 说明文案行容器
 * 从左到右依次为：
 *   1. iconfont（Level1SummaryIconFontView）
 *   2. 文案（解读Level2｜如何洞悉多空力量？）
 *   3. 右侧 iconfont（Level1SummaryArrowView）
 * 点击整行跳转至 Level2 解读文章
 */
internal class Level1SummaryRowView(private val page: FenJiaDaDanPage) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(Level1SummaryRowAttr(page))
        view.event(Level1SummaryRowEvent(page))
        // Each lambda passes its new TextView receiver to a freshly built view object, which
        // applies the matching attr.
        view.addText { Level1SummaryIconFontView(page)(this) }
        view.addText { Level1SummaryHintView(page)(this) }
        view.addText { Level1SummaryArrowView(page)(this) }
    }
}
