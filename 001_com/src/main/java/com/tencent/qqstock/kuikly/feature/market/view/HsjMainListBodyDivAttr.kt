/*
 * Makes the body div a column that takes the remaining flex space at full page width.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

internal object HsjMainListBodyDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.width(attr.pagerData.pageViewWidth)
    }
}
