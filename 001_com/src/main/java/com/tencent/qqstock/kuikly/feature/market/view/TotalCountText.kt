/*
 * Styles a text view by applying a TotalCountTextAttr bound to the given list view.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal class TotalCountText(private val listView: HsjMainListView) : ((TextView) -> Unit) {

    override fun invoke(textView: TextView) {
        textView.attr(TotalCountTextAttr(listView))
    }
}
