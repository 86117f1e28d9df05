package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.common.TPRefreshContentView

/**
 * Applies the loading flag and refresh text from the owning view to the custom refresh content.
 */
internal class SquareRefreshContentConfig(private val view: SquareComposeView): (TPRefreshContentView) -> Unit {
    override fun invoke(tpRefreshContent: TPRefreshContentView) {
        tpRefreshContent.attr(SquareRefreshContentAttrConfig(view))
    }
}
