package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

/**
 * Same 2/1 vertical padding as the recommended badge, so both rows end up the same height.
 */
internal fun NewsItemView.badgeRowAttr(): DivAttr.() -> Unit {
    return  {
        flexDirectionRow()
        alignItemsCenter()
        paddingTop(scaleDensity( 2f))
        paddingBottom(scaleDensity( 1f))
    }
}
