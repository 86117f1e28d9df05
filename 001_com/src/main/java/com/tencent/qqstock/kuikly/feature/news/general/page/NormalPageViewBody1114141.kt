/*
 * Copies the page's footerRefreshText and mFooterRefreshState onto the footer content;
 * NormalPageViewBody1114131 writes both on each state change.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr

internal class NormalPageViewBody1114141(
    private val page: NormalPageView
) : Function1<TPFooterContentViewAttr, Unit> {
    override operator fun invoke(attr: TPFooterContentViewAttr) {
        attr.footerText = page.footerRefreshText
        attr.footerRefreshState = page.mFooterRefreshState
    }
}
