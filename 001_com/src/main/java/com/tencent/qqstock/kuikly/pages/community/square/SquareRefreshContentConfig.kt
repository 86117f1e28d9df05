/*
 * Configures the refresh content view with an attribute callback bound to the square view, so its
 * loading flag and text come from that view's fields.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareRefreshContentConfig(private val view: SquareComposeView): (TPRefreshContentView) -> Unit {
    override fun invoke(tpRefreshContent: TPRefreshContentView) {
        tpRefreshContent.attr(SquareRefreshContentAttrConfig(view))
    }
}
