/*
 * Copies the page's current footer text and refresh state onto the footer content attributes, so
 * the footer shows what FooterRefreshStateHandler last stored.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr

internal class FooterContentAttrHandler(
    private val page: KuaiXunPageView
) : Function1<TPFooterContentViewAttr, Unit> {
    override fun invoke(attr: TPFooterContentViewAttr) {
        attr.footerText = page.footerRefreshText
        attr.footerRefreshState = page.mFooterRefreshState
    }
}
