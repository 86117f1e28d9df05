/*
 * Builds the footer content view's attributes from the page's footer text and refresh state.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentView

internal class FooterContentInit(
    private val page: VideoPageView
) : (TPFooterContentView) -> Unit {
    override fun invoke(it: TPFooterContentView) {
        it.attr(FooterContentAttrInit(page))
    }
}
