/*
 * Zero-argument callback that forwards each call to home.pageInit; it holds no state besides home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import kotlin.jvm.functions.Function0

/**
 * 周排名组件的页面初始化回调：调用 home.pageInit
 */
internal class WeekRankPageInit(private val home: MockTradeHome) : Function0<Unit> {
    override fun invoke() {
        home.pageInit()
    }
}
