/*
 * Styles a ListAttr so children flow in a row, hides the scroll indicator, and passes every size
 * through the page's scaleForDensity.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

@Suppress("RemoveRedundantQualifierName", "UselessCallOnNotNull", "unused", "USELESS_CAST", "MemberVisibilityCanBePrivate", "FunctionName", "PropertyName")
internal class HangYePageViewBodyListAttr(
    private val ctx: HangYePageView,
) : (ListAttr) -> Unit {
    override fun invoke(it: ListAttr) {
        with(it) {
            flexDirection(FlexDirection.ROW)
            showScrollerIndicator(false)
            // Height is 48 before scaling, horizontal padding 15 on each side and vertical margin
            // 8 on each side, all scaled the same way.
            height(ctx.scaleForDensity(48f))
            paddingLeft(ctx.scaleForDensity(15f))
            paddingRight(ctx.scaleForDensity(15f))
            marginTop(ctx.scaleForDensity(8f))
            marginBottom(ctx.scaleForDensity(8f))
            showScrollerIndicator(false)
        }
    }
}
