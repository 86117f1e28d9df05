/*
 * On a footer tap, asks the footer view, once its reference holds one, to begin refreshing.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class FooterClickHandler(
    private val page: KuaiXunPageView
) : Function1<ClickParams, Unit> {
    override fun invoke(params: ClickParams) {
        page.footerRefreshRef.view?.beginRefresh()
    }
}
