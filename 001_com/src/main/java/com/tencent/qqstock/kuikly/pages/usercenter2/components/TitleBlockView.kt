/*
 * Builds the left title block: it applies TitleBlockAttr, then adds one text element whose style
 * and content come from TitleTextView.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 左侧标题区域（仅标题，不含角标）
internal class TitleBlockView(private val owner: UserCenterMyPrivilegeNew) : (DivView) -> Unit {
    override fun invoke(at: DivView) {
        at.attr(TitleBlockAttr(owner))
        // The lambda's receiver is the new text view, which is handed on to TitleTextView.
        at.addText { TitleTextView(owner)(this) }
    }
}
