/*
 * Sets up one feed row: attributes come from the row's item and read state, and events send clicks
 * to the page.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.view.NormalItemView

internal class NormalPageViewBody11121(
    private val item: NormalListItem,
    private val page: NormalPageView
) : Function1<NormalItemView, Unit> {
    override operator fun invoke(normalItem: NormalItemView) {
        normalItem.attr(
            NormalPageViewBody111211(
                item,
                page,
            ),
        )
        // The event builder needs only the page, because the clicked item arrives later as the
        // click callback's argument.
        normalItem.event(
            NormalPageViewBody111212(
                page,
            ),
        )
    }
}
