/*
 * Fixed display texts shown when there are no holdings or no ranking, or while a ranking is being
 * generated.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object EmptyText {
    const val NO_HOLD = "当前暂无持仓"
    const val GENERATING_RANK = "榜单生成中"
    const val NO_RANK = "当前暂无榜单"
}
