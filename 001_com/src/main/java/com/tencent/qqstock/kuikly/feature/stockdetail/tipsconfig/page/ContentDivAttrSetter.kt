/*
 * Makes the content div fill the remaining space with flex 1 and centres its children along both
 * the main and cross axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * Div属性配置器
 */
internal object ContentDivAttrSetter : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
