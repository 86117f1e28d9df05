/*
 * Binds the button's click event to a ResultButtonClick for the same page; no other events are set
 * here.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonEvent

internal class ResultButtonEvent(
    private val page: ImporterResultPage,
) : (ButtonEvent) -> Unit {
    override fun invoke(event: ButtonEvent) {event.apply {
        click(ResultButtonClick(page))
    }}
}
