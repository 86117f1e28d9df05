/*
 * On tap, calls requestFeeds with true and discards the Boolean result through
 * IgnoreBooleanResult.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.event.ClickParams

class RetryFeedsClick(private val pageView: YaoWenPageView) : (ClickParams) -> Unit {
    override fun invoke(param: ClickParams) {
        pageView.requestFeeds(true, IgnoreBooleanResult)
    }
}
