/*
 * Div attribute block that changes nothing; EmptyPanelChild uses it so that its attr call has a
 * block.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object NoOpDivAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) = Unit
}
