/*
 * Stretches a div absolutely over its whole parent at zero inset and centres its children, as the
 * loading mask's layout.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivAttr

internal object FullScreenLoadingMaskAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top(0f)
        attr.left(0f)
        attr.right(0f)
        attr.bottom(0f)
        attr.allCenter()
    }
}
