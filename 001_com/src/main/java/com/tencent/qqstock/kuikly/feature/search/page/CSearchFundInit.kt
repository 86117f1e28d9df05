/*
 * Sets up a CSearchFundView. It first registers CSearchFundRef, which keeps the view's ref on the
 * page. It then applies CSearchFundAttr, which copies page state and may start a search.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class CSearchFundInit(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
) : (CSearchFundView) -> Unit {
    override fun invoke(CSearchFund: CSearchFundView) {
        with(CSearchFund) { ref {
            CSearchFundRef(ctx).invoke(it)
        } }
        CSearchFund.attr {
            CSearchFundAttr(ctx, item, CSearchFund).invoke(this)
        }
    }
}
