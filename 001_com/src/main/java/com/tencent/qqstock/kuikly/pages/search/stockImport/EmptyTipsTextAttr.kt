/*
 * Returns a TextAttr lambda that shows a fixed hint asking for a clearer screenshot with a stock
 * code list, in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterResultPage

internal fun emptyTipsTextAttr(page: ImporterResultPage) = { attr: TextAttr ->
    attr.text("没有识别到有效的股票代码，请上传清晰的带有“股票代码列表”的截图试试，白色背景图片更容易识别哦！")
    attr.alignSelfCenter()
    attr.textAlignCenter()
    attr.color(page.theme.lightGray)
    attr.fontSize(page.scaleLimitedGear5(14f))
    Unit
}
