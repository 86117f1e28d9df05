/*
 * Registers a new ShowAllClickHandler for the given page as the text's click listener.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextEvent

internal class ShowAllEventConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<TextEvent, Unit> {
    override fun invoke(evt: TextEvent) {
        evt.click(ShowAllClickHandler(page))
    }
}
