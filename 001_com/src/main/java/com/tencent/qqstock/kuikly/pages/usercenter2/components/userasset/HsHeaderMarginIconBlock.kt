/*
 * Fills a ConditionView with a single image built by HsHeaderMarginIcon for the card; whether it
 * shows depends on the ConditionView's own condition.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addImage

/** 信用 icon 条件内容（条件组件内部容器） */
internal class HsHeaderMarginIconBlock(
    private val card: QSSafeAssetCardView,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.addImage(HsHeaderMarginIcon(card))
    }
}
