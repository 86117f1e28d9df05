/*
 * Copies the page's footer text and footer refresh state into the footer content view's
 * attributes.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr

internal class FooterContentAttrInit(
    private val page: VideoPageView
) : (TPFooterContentViewAttr) -> Unit {
    override fun invoke(it: TPFooterContentViewAttr) {
        it.footerText = page.footerRefreshText
        // FooterRefreshStateListener writes both values together.
        it.footerRefreshState = page.mFooterRefreshState
    }
}
