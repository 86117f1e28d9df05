/*
 * After a scroll ends, this schedules the autoplay video card search through the page's
 * runAfterLayout instead of running it immediately.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ScrollParams

internal class YaoWenPageViewScrollEndHandler(private val page: YaoWenPageView) : Function1<ScrollParams, Unit> {

    override fun invoke(it: ScrollParams) {
        page.runAfterLayout(YaoWenPageViewAutoplayAfterLayout(page))
    }
}
