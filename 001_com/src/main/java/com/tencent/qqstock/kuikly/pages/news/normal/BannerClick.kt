/*
 * Click handler for a news thumbnail that asks the page view to open the item's detail, tagged
 * with "banner".
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class BannerClick(
    private val ctx: NormalPageView,
    private val item: NormalListItem,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The click parameters are ignored; only the captured item and page decide what opens.
        ctx.showNewsDetail(item, "banner")
    }
}
