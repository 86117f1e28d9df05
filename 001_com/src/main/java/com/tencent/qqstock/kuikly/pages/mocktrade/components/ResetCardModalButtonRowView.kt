/*
 * Fills one card row with header styling, then the title row and then the action view, so the
 * action follows the content.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/** 卡片行：内容区 + 操作区 */
internal class ResetCardModalButtonRowView(private val modal: ResetCardModal) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ResetCardModalHeaderAttr)
        view.View(ResetCardModalTitleRow(modal))
        view.View(ResetCardModalActionView(modal))
    }
}
