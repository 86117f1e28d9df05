/*
 * Applies TitleAttr to a text view, passing on the captured item and page; it adds no attributes
 * of its own and keeps no other state.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class TitleView(
    private val item: NormalListItem,
    private val ctx: NormalPageView,
) : (TextView) -> Unit {
    override fun invoke(QSText: TextView) {
        QSText.attr(TitleAttr(item, ctx))
    }
}
