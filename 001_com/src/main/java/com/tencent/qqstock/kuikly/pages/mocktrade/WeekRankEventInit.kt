/*
 * Hooks the component's onPageInit to a new WeekRankPageInit bound to home, so the component's
 * init reaches home.pageInit; each run replaces the previous callback.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.WeekRankEvent

/**
 * 周排名组件的事件回调：透传组件的页面初始化事件
 */
internal class WeekRankEventInit(private val home: MockTradeHome) : Function1<WeekRankEvent, Unit> {
    override fun invoke(attr: WeekRankEvent) {
        attr.onPageInit = WeekRankPageInit(home)
    }
}
