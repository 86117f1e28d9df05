/*
 * Stores the picking view's ViewRef on the page as searchPickingViewRef, overwriting any ref held
 * there before.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPickingView

internal class CSearchPickingRef(
    private val ctx: CSearchPage,
) : (ViewRef<CSearchPickingView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchPickingView>) {
        ctx.searchPickingViewRef = it
    }
}
