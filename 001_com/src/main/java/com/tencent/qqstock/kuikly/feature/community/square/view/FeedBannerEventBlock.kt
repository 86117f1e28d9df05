/*
 * Registers the banner click handler on the div's events and passes the event along so the handler
 * can reach the pager.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivEvent

internal class FeedBannerEventBlock(

    private val banner: FeedBannerView

) : (DivEvent) -> Unit {

    override fun invoke(divEvent: DivEvent) {
        divEvent.click(FeedBannerClickHandler(divEvent, banner))
    }

}
