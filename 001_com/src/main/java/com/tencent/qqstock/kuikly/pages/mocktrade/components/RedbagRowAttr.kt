/*
 * Styles a div as a flexible row that centers its children horizontally and aligns them to the
 * bottom.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

fun RedbagRowAttr()  : DivAttr.() -> Unit{return {
    flex(1f)
    justifyContentCenter()
    alignItemsFlexEnd()
    flexDirectionRow()
}
}
