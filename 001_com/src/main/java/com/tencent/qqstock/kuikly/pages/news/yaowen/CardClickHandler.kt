/*
 * Click callback for a news card: each tap asks NewsItemView to show feedback for this view's
 * yaoWenItemModel.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal class CardClickHandler(val view: NewsItemView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        NewsItemView.showFeedbackOf(view, view.attr.yaoWenItemModel)
    }
}
