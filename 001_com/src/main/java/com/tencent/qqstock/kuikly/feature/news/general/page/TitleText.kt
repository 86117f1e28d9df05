/*
 * Text-view builder for the item title; styling comes entirely from a TitleTextAttr built from the
 * same item and page.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class TitleText(
    private val item: NormalListItem,
    private val page: NormalPageView,
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(TitleTextAttr(item, page))
    }
}
