/*
 * Wraps GuideHintTextAttr as a TextView block, creating a new attr object from the same owner on
 * each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 引导区提示文字 TextView 的属性 Block。
 */
internal class GuideHintTextBlock(private val owner: Lv2PankouModuleView) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(GuideHintTextAttr(owner))
    }
}
