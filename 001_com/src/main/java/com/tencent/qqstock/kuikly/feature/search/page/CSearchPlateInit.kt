/*
 * Sets up a CSearchPlateView. It first registers CSearchPlateRef, which keeps the view's ref on
 * the page. It then applies CSearchPlateAttr, which copies page state and may start a search.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPlateView

internal class CSearchPlateInit(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
) : (CSearchPlateView) -> Unit {
    override fun invoke(CSearchPlate: CSearchPlateView) {
        with(CSearchPlate) { ref {
            CSearchPlateRef(ctx).invoke(it)
        } }
        CSearchPlate.attr {
            CSearchPlateAttr(ctx, item, CSearchPlate).invoke(this)
        }
    }
}
