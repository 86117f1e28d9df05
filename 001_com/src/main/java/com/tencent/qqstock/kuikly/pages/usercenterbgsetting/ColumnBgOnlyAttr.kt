/*
 * Gives the same vertical column and themed background as ColumnBgAttr but without flex(1f), so
 * the container does not stretch to fill spare space.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr

/**
 * 构建仅设置纵向布局与背景色的样式。
 */
internal class ColumnBgOnlyAttr(private val ctx: UserCenterBgSetting) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.run {
            theme.color(0xFFFFFFFFL, 0xFF12161FL)
        })
    }
}
