/*
 * Returns Div attributes for a horizontal content row, spaced 12 above and 18 below, both scaled
 * by screen density.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal fun NewsItemView.contentRowAttr(): DivAttr.() -> Unit {
    return  {
        flexDirectionRow()
        marginTop(scaleForDensity( 12f))
        marginBottom(scaleForDensity( 18f))
    }
}
