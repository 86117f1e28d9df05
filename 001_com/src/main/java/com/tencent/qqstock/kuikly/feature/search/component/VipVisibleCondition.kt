/*
 * True when vipImageName is non-empty; VipRowBuilder uses it to decide whether to add the VIP
 * badge and title.
 */
package com.tencent.qqstock.kuikly.feature.search.component

internal class VipVisibleCondition(private val ctx: SearchUserCellView) : () -> Boolean {

    override fun invoke(): Boolean {
        return ctx.attr.vipImageName.length > 0
    }
}
