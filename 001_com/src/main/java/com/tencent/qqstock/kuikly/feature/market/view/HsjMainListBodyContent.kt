/*
 * Builds the list body: a page-wide column that fills the remaining space and holds a list. The
 * list's ref is stored on the given HsjMainListView. Inside the list come the HsStockYiDong
 * section, bound to the same view, and then a white hover header that shows the common title.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Hover
import com.tencent.kuikly.core.views.HoverView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ListView

internal class HsjMainListBodyContent(private val ctx: HsjMainListView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HsjMainListBodyDivAttr)
        view.List(HsjMainListListContent(ctx))
    }
}

internal class HsjMainListListContent(private val ctx: HsjMainListView) : (ListView<*, *>) -> Unit {
    override fun invoke(view: ListView<*, *>) {
        with(view) {
            ref(HsjMainListListRefSetter(ctx))
            HsStockYiDong(HsjMainListStockYiDongBinder(ctx))
            Hover(HsjMainListHoverContent)
        }
    }
}

internal object HsjMainListHoverContent : (HoverView) -> Unit {
    override fun invoke(view: HoverView) {
        view.attr(HsjMainListHoverAttr)
        view.CommonTitle(HsjMainListCommonTitleBinder)
    }
}
