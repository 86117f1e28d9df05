/*
 * Handles list scroll events by saving the page's current vertical offset and, except during a
 * refresh, collecting the visible items.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.RefreshViewState

class ListScrollHandler(private val page: NormalPageView) : Function1<ListEvent, Unit>{

    override fun invoke(event: ListEvent) {
        event.scroll {
            page.curListYOffset = it.offsetY
            val state = page.refreshRef.view?.refreshState
            // If the refresh view is not yet referenced, the state is null and the items are still
            // collected.
            if(state != RefreshViewState.REFRESHING){
                page.collectAllVisibleItem()
            }
        }
    }

}
