/*
 * Text-view builder for the item's source line; it hands all styling to a SourceTextAttr built
 * from the same item and page.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class SourceText(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(SourceTextAttr(item, page))
    }
}
