package com.tencent.qqstock.kuikly.pages.search

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class HasMoreStocksCondition(private val ctx: CSearchFundView) : Lambda<Boolean>(0), Function0<Boolean> {
    override fun invoke(): Boolean {
        // True only when results exceed maxFundCount; equal counts show no expand panel.
        return ctx.curStocks.size > CSearchFundView.maxFundCount
    }
}
