/*
 * Sets up a DivView by applying DividerHeightAttr; ResultRowBody places this block between the
 * name text and the code block.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.component.DividerHeightAttr

/**
 * 高度 6 的占位 spacer。
 */
object Divider : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(DividerHeightAttr)
    }
}
