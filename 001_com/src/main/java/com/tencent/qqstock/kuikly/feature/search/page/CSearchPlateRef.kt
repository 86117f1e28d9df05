/*
 * Stores the plate view's ViewRef on the page as searchPlateViewRef, replacing any ref stored
 * there before.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPlateView

internal class CSearchPlateRef(
    private val ctx: CSearchPage,
) : (ViewRef<CSearchPlateView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchPlateView>) {
        ctx.searchPlateViewRef = it
    }
}
