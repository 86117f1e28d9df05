/*
 * Registers a new ShowTop20ClickHandler for the given page as the text's click listener.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextEvent

internal class ShowTop20EventConfigurator(
    private val page: FenJiaDaDanPage,
) : Function1<TextEvent, Unit> {
    override fun invoke(evt: TextEvent) {
        evt.click(ShowTop20ClickHandler(page))
    }
}
