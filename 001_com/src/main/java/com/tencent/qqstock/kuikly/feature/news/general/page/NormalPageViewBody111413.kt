package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

internal class NormalPageViewBody111413(
    private val page: NormalPageView
) : Function1<FooterRefreshEvent, Unit> {
    override operator fun invoke(event: FooterRefreshEvent) {
        // The event is passed to the handler so it can attach a click listener inside the state
        // callback.
        event.refreshStateDidChange(
            NormalPageViewBody1114131(
                page,
                event,
            ),
        )
    }
}
