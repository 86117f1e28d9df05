/*
 * Builds the footer content view by applying FooterContentAttrHandler, which reads the footer text
 * and state from the page.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentView

internal class FooterContentHandler(
    private val page: KuaiXunPageView
) : Function1<TPFooterContentView, Unit> {
    override fun invoke(view: TPFooterContentView) {
        view.attr(FooterContentAttrHandler(page))
    }
}
