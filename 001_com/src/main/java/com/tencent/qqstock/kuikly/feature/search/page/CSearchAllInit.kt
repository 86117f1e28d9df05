/*
 * Sets up a CSearchAllView in three steps: a ref callback, an attribute builder and an event
 * handler. Each step gets its own new handler object, and all three share the same CSearchPage.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class CSearchAllInit(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
) : (CSearchAllView) -> Unit {
    override fun invoke(CSearchAll: CSearchAllView) {
        with(CSearchAll) { ref {
            CSearchAllRef(ctx).invoke(it)
        } }
        CSearchAll.attr {
            // SearchAllViewAttrBuilder also receives the view itself and the tab item.
            SearchAllViewAttrBuilder(ctx, item, CSearchAll).invoke(this)
        }
        CSearchAll.event {
            CSearchAllEvent(ctx).invoke(this)
        }
    }
}
