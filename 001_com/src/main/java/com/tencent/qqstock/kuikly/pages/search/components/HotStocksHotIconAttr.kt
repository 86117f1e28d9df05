/*
 * Styles the hot marker as a 15 by 15 image scaled through scaleLimitedGear3. Its picture is the
 * search_hot_talk.png asset taken from the current theme's page skin.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.component.HotStocksView

internal class HotStocksHotIconAttr(
    private val view: HotStocksView
) : ((ImageAttr) -> Unit) {

    override fun invoke(attr: ImageAttr) {
        attr.size(view.scaleLimitedGear3(15f), view.scaleLimitedGear3(15f))
        attr.a(view.theme.pageSkinImageAsset("search_hot_talk.png"))
    }
}
