/*
 * Sets the footer content's attributes through NormalPageViewBody1114141, which copies in the
 * page's current footer text and refresh state.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.widget.list.TPFooterContentView

internal class NormalPageViewBody111414(
    private val page: NormalPageView
) : Function1<TPFooterContentView, Unit> {
    override operator fun invoke(tpFooterContent: TPFooterContentView) {
        tpFooterContent.attr(
            NormalPageViewBody1114141(
                page,
            ),
        )
    }
}
