/*
 * A shared, stateless style that stacks children vertically and centres them along that vertical
 * main axis.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr

/**
 * 【作用】柱状布局居中对齐样式对象
 * 【逻辑】flexDirectionColumn + justifyContentCenter：垂直居中对齐。
 */
internal object ColumnCenterAttr : Function1<DivAttr, Unit> {
    override fun invoke(t: DivAttr) {
        t.flexDirectionColumn()
        t.justifyContentCenter()
    }
}
