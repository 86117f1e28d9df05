/*
 * Same two settings as ColumnFlexAttr: grow to fill space and lay children out in a column.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr

internal val ContentColumnAttr: DivAttr.() -> Unit = {
    flex(1f)
    flexDirectionColumn()
}
