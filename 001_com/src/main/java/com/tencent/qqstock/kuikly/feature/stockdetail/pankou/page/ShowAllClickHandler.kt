/*
 * Click handler for the show-all label: each click calls page.toggleFenjiaShowAll with true and
 * ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class ShowAllClickHandler(
    private val page: FenJiaDaDanPage,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.toggleFenjiaShowAll(true)
    }
}
