/*
 * Attaches the footer's two handlers: state changes go to NormalPageViewBody1114131, which updates
 * the text and loads more, and clicks go to NormalPageViewBody11141312.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.FooterRefreshEvent

internal class NormalPageViewBody111413(
    private val page: NormalPageView
) : Function1<FooterRefreshEvent, Unit> {
    override operator fun invoke(event: FooterRefreshEvent) {
        event.refreshStateDidChange(
            NormalPageViewBody1114131(
                page,
            ),
        )
        // A click in any state starts a refresh.
        event.click(
            NormalPageViewBody11141312(
                page,
            ),
        )
    }
}
