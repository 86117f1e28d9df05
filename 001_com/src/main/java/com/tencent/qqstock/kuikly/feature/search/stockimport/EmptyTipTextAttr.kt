/*
 * Sets up the empty-result hint as a fixed message asking for a clearer screenshot of a stock-code
 * list. The text is centered both as a flex item and within its own box, and it is colored and
 * sized from the page theme and scaling.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class EmptyTipTextAttr(private val page: ImporterResultPage) : ((TextAttr) -> Unit) {
    override fun invoke(p1: TextAttr) {
        p1.text("没有识别到有效的股票代码，请上传清晰的带有“股票代码列表”的截图试试，白色背景图片更容易识别哦！")
        p1.alignSelfCenter()
        p1.textAlignCenter()
        p1.color(page.theme.lightGray)
        p1.fontSize(page.scaleLimitedGear5(14f))
    }
}
