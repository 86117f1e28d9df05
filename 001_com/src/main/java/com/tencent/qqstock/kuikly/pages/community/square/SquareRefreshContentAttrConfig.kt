/*
 * Feeds the refresh content view from the square view. Loading shows whenever requestingCount is
 * nonzero: a count of 2 shows loading, and 0 does not. The text shown is refreshText.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareRefreshContentAttrConfig(private val view: SquareComposeView): (TPRefreshContentViewAttr) -> Unit {
    override fun invoke(attr: TPRefreshContentViewAttr) {
        attr.isLoadingData = view.requestingCount != 0
        attr.refreshText = view.refreshText
    }
}
