/*
 * Applies HsjMainListBodyDivAttr to the body, adds the list built by HsjMainListListContent, and
 * then adds the RowView bar after the list.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

internal class ListBody(private val listView: HsjMainListView) : ((DivView) -> Unit) {

    override fun invoke(body: DivView) {
        body.attr(HsjMainListBodyDivAttr)
        body.List(HsjMainListListContent(listView))
        body.View(RowView(listView))
    }
}
