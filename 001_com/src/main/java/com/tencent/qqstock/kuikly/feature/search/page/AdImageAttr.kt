/*
 * Sizes and styles the search ad image: a fixed 428-wide banner on Mac or iPad, otherwise the page
 * width less 30, with the height following a fixed aspect ratio for each case.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad

internal class AdImageAttr(
    private val page: CSearchPage,
    private val img_w: String,
    private val img_b: String,
) : (ImageAttr) -> Unit {
    override fun invoke(imageAttr: ImageAttr) {
        val pagerData = imageAttr.pagerData
        val imgWidth = if (pagerData.isAppOnMac || pagerData.isAppOniPad) {
            428f
        } else {
            page.pagerData.pageViewWidth - 30f
        }
        // Mac or iPad gives 428 by 68; a 375-wide phone page gives width 345 and height 345 / 75 *
        // 12 = 55.2.
        val imgHeight = if (pagerData.isAppOnMac || pagerData.isAppOniPad) {
            (imgWidth / 428f) * 68f
        } else {
            (imgWidth / 75f) * 12f
        }
        imageAttr.size(imgWidth, imgHeight)
        imageAttr.borderRadius(4f)
        imageAttr.src(page.theme.value(img_w, img_b))
        imageAttr.resizeStretch()
        imageAttr.backgroundColor(page.theme.card)
        // Shown until the ad image loads, and resolved against the pager's name.
        val placeholderUrl = page.theme.pageSkinImageAsset("search_ad_placeholder.png")
            .toUrl(imageAttr.pager.pageName)
        imageAttr.placeholderSrc(placeholderUrl)
    }
}
