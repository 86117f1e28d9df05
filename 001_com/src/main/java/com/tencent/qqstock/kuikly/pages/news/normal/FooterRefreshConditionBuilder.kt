/*
 * Content of a condition branch: it adds a FooterRefresh set up by FooterRefreshBuilder, which
 * ties the footer's reference, layout, events and label to the given page.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView
import com.tencent.qqstock.kuikly.feature.news.optional.page.FooterRefreshBuilder

private class FooterRefreshConditionBuilder(val ctx: NormalPageView) : ((ConditionView) -> Unit) {
    override fun invoke(view: ConditionView) {
        view.FooterRefresh(FooterRefreshBuilder(ctx))
    }
}
