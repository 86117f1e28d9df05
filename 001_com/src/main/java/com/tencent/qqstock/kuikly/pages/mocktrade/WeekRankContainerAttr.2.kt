/*
 * Gives the week-rank container a fixed height, made by passing 390 through home.scaleForDensity,
 * and stacks its children vertically.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import kotlin.jvm.functions.Function1

/**
 * 周排名组件容器的属性（高度 390，子元素纵向堆叠）
 */
internal class WeekRankContainerAttr(private val home: MockTradeHome) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(home.scaleForDensity(390f))
        attr.flexDirectionColumn()
    }
}
