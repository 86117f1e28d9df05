/*
 * Styles the page root so it fills the available space, takes its background from Color.e() and
 * stacks its children vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr

/**
 * Root 容器样式
 */
internal object MockTradeHomeRootAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.backgroundColor(Color.e())
        attr.flexDirectionColumn()
    }
}
