/*
 * flex(1f) fills the header width left after the title and icon, and justifyContentFlexEnd packs
 * the children to the right.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivAttr

internal val ValueRowAttr: DivAttr.() -> Unit = {
    flex(1f)
    flexDirectionRow()
    justifyContentFlexEnd() // 子元素内容靠右对齐
}
