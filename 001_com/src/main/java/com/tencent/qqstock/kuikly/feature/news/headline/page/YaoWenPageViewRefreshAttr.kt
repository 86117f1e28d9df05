/*
 * Sets the pull-to-refresh header height to 50, scaled through the page's scaleForDensity helper.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class YaoWenPageViewRefreshAttr(private val page: YaoWenPageView) : Function1<RefreshAttr, Unit> {

    override fun invoke(it: RefreshAttr) {
        it.height(page.scaleForDensity(50f))
    }
}
