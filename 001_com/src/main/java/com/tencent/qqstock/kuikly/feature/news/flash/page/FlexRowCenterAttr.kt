/*
 * Lays a div's children out in a row, centred on the cross axis, through one shared object.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.DivAttr

internal object FlexRowCenterAttr: ViewBuilder<DivAttr> {
    override fun build(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
