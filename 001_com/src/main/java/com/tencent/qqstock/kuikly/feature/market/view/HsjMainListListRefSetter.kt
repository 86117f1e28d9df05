/*
 * Stores the built list's ref on HsjMainListView, where getListContent and firstVisibleListIndex
 * later read it.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.ListView

internal class HsjMainListListRefSetter(private val ctx: HsjMainListView) : (ViewRef<ListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<ListView<*, *>>) {
        ctx.listRef = it
    }
}
