/*
 * Applies SquareViewAttr and then SquareViewEventBuilder, so the div covers the parent while the
 * editor is open and a tap clears editorStatus.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

/**
 * 在 invoke 中配置 DivView
 */

internal class SquareViewBuilder(private val view : SquareComposeView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SquareViewAttr(view))
        divView.event(SquareViewEventBuilder(view))
    }
}
