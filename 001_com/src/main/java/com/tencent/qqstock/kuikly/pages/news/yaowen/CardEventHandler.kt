/*
 * Registers CardClickHandler for the same NewsItemView as the div's click listener, so a tap
 * anywhere on the div opens feedback.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class CardEventHandler(val view: NewsItemView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(
            CardClickHandler(view)
        )
    }
}
