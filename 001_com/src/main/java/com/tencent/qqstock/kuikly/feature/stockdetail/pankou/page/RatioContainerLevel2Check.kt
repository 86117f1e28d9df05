/*
 * Yields true unless both isLevel2Member and canUseLevel2 are true on the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal class RatioContainerLevel2Check(private val ctx: FenJiaDaDanPage) : () -> Boolean {

    override fun invoke(): Boolean {
        return !ctx.isLevel2Member || !ctx.canUseLevel2
    }
}
