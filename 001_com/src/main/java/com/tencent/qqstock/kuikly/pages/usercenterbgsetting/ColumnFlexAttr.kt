/*
 * Div style that fills the remaining space and stacks its children vertically.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr

internal val ColumnFlexAttr: DivAttr.() -> Unit = {
    flex(1f)
    flexDirectionColumn()
}
