/*
 * Stretches the div over its parent with zero insets on every side, and makes it visible only
 * while editorStatus is true.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

/**
 * View 的属性相关构建
 */
internal class SquareViewAttr(private val view : SquareComposeView) : (DivAttr) -> Unit{
    override fun invoke(attr: DivAttr) {
        attr.absolutePosition(0f, 0f, 0f, 0f)
        attr.visibility(view.editorStatus)
    }
}
