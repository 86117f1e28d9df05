package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Row for the text column; more space below than above to separate items.
 */
internal fun NewsItemView.contentRowAttr(): DivAttr.() -> Unit {
    return  {
        flexDirectionRow()
        marginTop(scaleDensity( 12f))
        marginBottom(scaleDensity( 18f))
    }
}
