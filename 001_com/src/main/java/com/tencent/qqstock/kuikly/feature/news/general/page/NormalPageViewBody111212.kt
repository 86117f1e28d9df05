/*
 * Registers the row's main click handler, which passes the clicked item to
 * NormalPageViewBody1112121 to open it and mark it read.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemViewEvent

internal class NormalPageViewBody111212(
    private val page: NormalPageView
) : Function1<NormalItemViewEvent, Unit> {
    override operator fun invoke(event: NormalItemViewEvent) {
        event.mainItemClick(
            NormalPageViewBody1112121(
                page,
            ),
        )
    }
}
