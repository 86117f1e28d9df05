/*
 * Returns a Div attribute block that lays a badge row out horizontally, centers items vertically,
 * and adds density-scaled top and bottom padding.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal fun NewsItemView.badgeRowAttr(): DivAttr.() -> Unit {
    return  {
        flexDirectionRow()
        alignItemsCenter()
        paddingTop(scaleForDensity( 2f))
        paddingBottom(scaleForDensity( 1f))
    }
}
