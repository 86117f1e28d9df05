/*
 * Div attributes that match CenteredFillAttr: flex 1, with children centered on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

internal object LoadingStateViewAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flex(1f)

        attr.justifyContentCenter()

        attr.alignItemsCenter()
    }
}
