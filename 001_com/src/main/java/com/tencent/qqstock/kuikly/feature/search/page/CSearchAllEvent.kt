/*
 * Handles each CSearchAllViewEvent by passing a new SearchAiDataUpdater, built around the page, to
 * the event's postDataUpdate.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllViewEvent

internal class CSearchAllEvent(
    private val ctx: CSearchPage,
) : (CSearchAllViewEvent) -> Unit {
    override fun invoke(event: CSearchAllViewEvent) {
        event.postDataUpdate(SearchAiDataUpdater(ctx))
    }
}
