/*
 * Applies SquareRefreshContentAttrSetter to the refresh content view, which binds its loading flag
 * and text to the square view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView

internal class SquareRefreshContentSetter(private val view: SquareComposeView) : ((TPRefreshContentView) -> Unit) {
    override fun invoke(content: TPRefreshContentView) {
        content.attr(SquareRefreshContentAttrSetter(view))
    }
}
