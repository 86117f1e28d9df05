/*
 * Lets a container fill the remaining flex space in its parent and stack its children vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object WeekRankColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
    }
}
