/*
 * Ref callback for CSearchAllView that keeps nothing; unlike the other tab ref handlers, it writes
 * no field on the page.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class CSearchAllRef(
    private val ctx: CSearchPage,
) : (ViewRef<CSearchAllView>) -> Unit {
    override fun invoke(it: ViewRef<CSearchAllView>) {
    }
}
