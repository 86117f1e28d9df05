/*
 * Stacks children vertically; it holds no state, so a single shared object serves every caller.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

internal object PositionTabColumnAttr : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.flexDirectionColumn()
    }
}
