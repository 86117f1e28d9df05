/*
 * Stores the fund view's ViewRef on the page as searchFundViewRef, replacing any ref stored there
 * before.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class CSearchFundRef(
    private val ctx: CSearchPage,
) : (ViewRef<CSearchFundView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchFundView>) {
        ctx.searchFundViewRef = it
    }
}
