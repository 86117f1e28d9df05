/*
 * Applies TPRefreshContentAttrBlock to the refresh content, which copies the page's loading flag
 * and refresh label into it.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TPRefreshContentBlock(
    private val view: NormalPageView,
) : (TPRefreshContentView) -> Unit {

    override fun invoke(content: TPRefreshContentView) {
        content.attr(
            TPRefreshContentAttrBlock(view)
        )
    }
}
