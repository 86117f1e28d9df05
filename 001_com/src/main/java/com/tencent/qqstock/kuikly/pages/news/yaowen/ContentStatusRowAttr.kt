/*
 * Returns Div attributes for the status row under the title: a density-scaled top margin of 4,
 * horizontal layout and vertically centered items.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.headline.view.NewsItemView

internal fun NewsItemView.contentStatusRowAttr(): DivAttr.() -> Unit {

    return {
        marginTop(scaleForDensity( 4f))
        flexDirectionRow()
        alignItemsCenter()
    }
}
