/*
 * Sets up a CSearchNewsView. It first registers CSearchNewsRef, which keeps the view's ref on the
 * page. It then applies CSearchNewsAttr, which copies page state and may start a search.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchNewsView

internal class CSearchNewsInit(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
) : (CSearchNewsView) -> Unit {
    override fun invoke(CSearchNews: CSearchNewsView) {
        with(CSearchNews) { ref {
            CSearchNewsRef(ctx).invoke(it)
        } }
        CSearchNews.attr {
            CSearchNewsAttr(ctx, item, CSearchNews).invoke(this)
        }
    }
}
