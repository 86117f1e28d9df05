package com.tencent.qqstock.kuikly.pages.news.hangye

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.industry.page.HangYePageView

/**
 * Attributes of the hint text shown when the sub column list is empty.
 */
internal fun HangYePageView.hangYeEmptyTextAttr(): (TextAttr.() -> Unit) {
    return {
        // Font size is scaled by scaleByGearPlain, unlike the icon's density-scaled dimensions.
        fontSize(scaleWithGear5(14f))
        color(Color(0xFF9599A1))
        text("数据为空，请关注更多精彩内容")
    }
}
