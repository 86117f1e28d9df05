/*
 * Wraps GuideArrowTextAttr as a TextView block, building a fresh attr object from the same owner
 * each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 引导区箭头图标 TextView 的属性 Block。
 */
internal class GuideArrowTextBlock(private val owner: Lv2PankouModuleView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(GuideArrowTextAttr(owner))
    }
}
