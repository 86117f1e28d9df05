/*
 * Click handler for the top-20 label: each click calls page.toggleFenjiaShowAll with false and
 * ignores the click parameters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.base.event.ClickParams

internal class ShowTop20ClickHandler(
    private val page: FenJiaDaDanPage,
) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        page.toggleFenjiaShowAll(false)
    }
}
