/*
 * Div style that fills the leftover flex space and centres its children in a row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

val FlexRowAttr: DivAttr.() -> Unit = {
    this.flex(1f)
    this.flexDirectionRow()
    this.alignItemsCenter()
}
