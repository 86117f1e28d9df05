/*
 * Lays out a card row horizontally with 12 scaled units above and 7 below, so adjacent rows sit 19
 * units apart.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 构建横向排列每一行卡片的样式。
 */
internal class RowAttr(private val ctx: UserCenterBgSetting) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginTop(ctx.run {
            scaleForDensity(12f)
        })
        attr.marginBottom(ctx.run {
            scaleForDensity(7f)
        })
    }
}
