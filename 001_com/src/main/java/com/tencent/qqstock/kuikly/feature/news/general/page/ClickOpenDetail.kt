/*
 * Click callback for one item: it ignores the click parameters and asks the page to show that
 * item's detail, passing "banner".
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class ClickOpenDetail(
    private val page: NormalPageView,
    private val item: NormalListItem,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        page.showNewsDetail(item, "banner")
    }
}
