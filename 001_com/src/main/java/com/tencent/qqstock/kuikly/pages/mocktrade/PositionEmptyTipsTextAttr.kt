/*
 * Stateless singleton that sets the EmptyTips text; being an object, one shared instance serves
 * every use and needs no home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.EmptyTipsAttr

/**
 * 无持仓提示框的动态属性
 * 设置默认提示文字
 */
internal object PositionEmptyTipsTextAttr : Function1<EmptyTipsAttr, Unit> {
    override fun invoke(attr: EmptyTipsAttr) {
        attr.text("当前暂无持仓")
    }
}
