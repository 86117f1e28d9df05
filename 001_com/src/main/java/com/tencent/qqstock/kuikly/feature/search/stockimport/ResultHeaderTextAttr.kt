/*
 * Sets the banner message, which says these are the recognized results and to tap here to report
 * errors. It uses the theme's primary color and a gear-3 scaled font.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

class ResultHeaderTextAttr(private val page: ImporterResultPage) : (TextAttr)->Unit{
    override fun invoke(p1: TextAttr) {
        p1.text(
            text = "以下是为您识别的结果，不准确点此反馈"
        )
        p1.color(page.theme.primary)
        p1.fontSize(page.scaleLimitedGear3(15f))
    }
}
