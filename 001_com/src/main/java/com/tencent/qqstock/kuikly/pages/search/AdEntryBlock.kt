/*
 * Builds the ad entry inside a condition view. It reads the img_w, img_b and link strings from the
 * page's ad info and passes them with the page to AdEntryContentBlock.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AdEntryBlock(private val page: CSearchPage) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        // Returns without adding a child when adInfo is null, so the condition view stays empty.
        val ad = page.adInfo ?: return
        val p = page
        val imgW = ad.optString("img_w")
        val imgB = ad.optString("img_b")
        val link = ad.optString("link")
        it.View(AdEntryContentBlock(p, link, imgW, imgB))
    }
}
