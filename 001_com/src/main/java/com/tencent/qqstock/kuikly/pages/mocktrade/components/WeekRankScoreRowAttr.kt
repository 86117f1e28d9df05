/*
 * Container attributes for the profit row: the width is scaled through the rank's density helper,
 * and children are packed to the right end and centred vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 收益行容器attr: 宽 110, 横向排列, 主轴靠右 (justifyContent flex-end), 垂直居中
 */
internal class WeekRankScoreRowAttr(private val rank: WeekRank) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(rank.scaleForDensity(110f))
        attr.flexDirectionRow()
        attr.justifyContentFlexEnd()
        attr.alignItemsCenter()
    }
}
