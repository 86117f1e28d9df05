package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr

// --- 自适应宽度居中布局 ---

/**
 * 自适应布局修饰符
 */
internal val CenteredRowAttr = { it: DivAttr ->
    it.flex(1f)
    it.alignItemsCenter()
    Unit
}
