/*
 * True only when the current tab title is exactly 全部.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchFundViewBody1_7_3_3(private val ctx: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return this.ctx.attr.curItemConfig.title == "全部"
    }
}
