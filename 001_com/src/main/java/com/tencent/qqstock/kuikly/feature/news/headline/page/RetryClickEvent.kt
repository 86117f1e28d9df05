/*
 * Registers a click on the error content that reloads the feeds through RetryFeedsClick.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivEvent

class RetryClickEvent(private val pageView: YaoWenPageView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(RetryFeedsClick(pageView))
    }
}
