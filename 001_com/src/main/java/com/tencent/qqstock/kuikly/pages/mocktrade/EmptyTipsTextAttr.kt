/*
 * Stateless attribute block that sets the fixed placeholder text shown when no orders exist.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTipsAttr

internal object EmptyTipsTextAttr: Function1<EmptyTipsAttr, Unit> {
    override fun invoke(attr: EmptyTipsAttr) {
        attr.text("当前暂无委托")
    }

}
