/*
 * Stores the news view's ViewRef on the page as searchNewsViewRef, replacing any ref stored there
 * before.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchNewsView

internal class CSearchNewsRef(
    private val ctx: CSearchPage,
) : (ViewRef<CSearchNewsView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchNewsView>) {
        ctx.searchNewsViewRef = it
    }
}
