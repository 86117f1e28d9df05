/*
 * Copies the page's stored footer text and refresh state onto the footer content attributes, so
 * the footer renders the page's latest values.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.common.TPFooterContentViewAttr

internal class FooterContentAttrInit(
    private val page: VideoPageView
): Function1<TPFooterContentViewAttr, Unit> {
    override fun invoke(param: TPFooterContentViewAttr) {
        param.footerText = page.footerRefreshText
        param.footerRefreshState = page.mFooterRefreshState
    }
}
