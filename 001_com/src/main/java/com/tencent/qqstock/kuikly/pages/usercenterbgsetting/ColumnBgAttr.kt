/*
 * Styles a container as a vertical column that grows to fill spare space, with a background chosen
 * by theme.color from two fixed colors.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr

/**
 * 构建纵向布局并应用对应背景色的样式。
 */
internal class ColumnBgAttr(private val ctx: UserCenterBgSetting) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.run {
            theme.color(0xFFFFFFFFL, 0xFF12161FL)
        })
    }
}
