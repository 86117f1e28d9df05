/*
 * Lays out one row in this order: container styling, a content row, a blank, then the follow
 * button. The button is added only while SubjectRowCondition returns true.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addBlank
import com.tencent.qqstock.kuikly.widget.basic.addRow

/**
 * 创建包含内容行和关注按钮的单行 Row
 */
internal class SubjectRowBuilder(private val view: SubjectHeaderComposeView) : (DivView) -> Unit {
    /**
     * The blank sits between the content and the button, so reordering these calls changes where
     * the button ends up.
     */
    override fun invoke(rowView: DivView) {
        // Row 容器属性
        rowView.attr(SubjectRowAttr(view))

        // 内容行
        rowView.addRow(SubjectRowContent(view))

        // 弹性空间
        rowView.addBlank(SubjectRowBlank)

        // 关注按钮
        rowView.vif(
            SubjectRowCondition(view),
            SubjectRowConditionalBlock(view)
        )
    }
}
