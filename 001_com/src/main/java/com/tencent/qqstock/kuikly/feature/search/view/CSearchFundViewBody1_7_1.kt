/*
 * True only for the tab titles 全部 and 基金经理; any other title, including an empty one, gives false.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchFundViewBody1_7_1(private val ctx: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        if (this.ctx.attr.curItemConfig.title == "全部" || this.ctx.attr.curItemConfig.title == "基金经理") {
            return true
        }
        return false
    }
}
