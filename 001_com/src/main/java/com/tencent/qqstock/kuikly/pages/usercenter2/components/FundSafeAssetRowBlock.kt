/*
 * Builds the fund asset row. Size and background image come from getAssetViewSize. Then either the
 * card or the plain asset view is added, depending on the visibility condition.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class FundSafeAssetRowBlock(
  private val ctx: UserCenterStockBroker2,
) : (DivView) -> Unit {
  override fun invoke(view: DivView) {
    // One size pair is computed and passed to both the attribute and image blocks, so both use the
    // same dimensions.
    val pair = ctx.getAssetViewSize()
    view.attr(FundRowAttrBlock(pair, ctx))
    view.addImage(FundRowImageBlock(pair))
    // Card layout when the condition holds, otherwise the plain asset view
    view.vif(FundRowVisibleBlock(ctx), FundSafeAssetCardVifBlock(ctx))
    view.velse(FundSafeAssetViewVelseBlock(ctx))
  }
}
