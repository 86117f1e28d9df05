/*
 * Configures the custom tab bar's size, background and JSON tab config, then matches its page
 * offset and selected index to the page's state.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.news.QSNewsTabsViewAttr
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsAttrBlock(private val page: NewsPage) : Function1<QSNewsTabsViewAttr, Unit> {
    override fun invoke(tabs: QSNewsTabsViewAttr) {
        tabs.height(page.scaleForDensity(page.tabsBarHeight))
        tabs.backgroundColor(page.theme.contentLayer)

        val config = JSONObject()
        val navs = JSONArray()
        for (it in page.selectedNavList) {
            navs.put(JSONObject().apply {
                put("id", it.id)
                put("name", it.name)
                // Only the "stock_shequ_v2" entry gets a hasRedDot flag, copied from the page's
                // shequTabRedDot; other entries leave it out.
                if (it.id == "stock_shequ_v2") {
                    put("hasRedDot", page.shequTabRedDot)
                }
            })
        }
        config.put("navs", navs)
        // Colors go through toString and then toLong, which throws if the string is not numeric.
        config.put("textColor", page.theme.heavyGray.toString().toLong().a())
        config.put("textSelectColor", page.theme.primary.toString().toLong().a())
        config.put("tabScrollBarPaddingRight", 43)
        tabs.setTabInfo(config.toString())
        page.scrollParams?.let {
            // The offset is measured in pages: offsetX 750 over viewWidth 375 gives 2.0. This step
            // is skipped until the page list has reported scroll parameters.
            tabs.setPageOffset(it.offsetX / it.viewWidth)
        }
        tabs.setCurrentIndex(page.currentSlideNumScroll)
    }
}
