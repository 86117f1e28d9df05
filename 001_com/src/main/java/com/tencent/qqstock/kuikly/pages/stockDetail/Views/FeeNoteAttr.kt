/*
 * Fills a TextAttr with the fixed fee explanation as 14f body text in the theme's midGray.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

private class FeeNoteAttr(private val ctx: ETFDepthBaseInfoView) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {

        attr.text("运作费用包括基金管理费、托管费、销售服务费，从基金资产中每日计提，每个工作日公告的基金净值已扣除相应费用，无需投资者在每笔交易中另行支付。运作费用详情信息请参考基金招募说明书。")

        attr.fontSize(ctx.scaleWithGear3(14f))

        attr.color(ctx.theme.midGray)

        // The extra line spacing goes through scaleWithGear3, like the font size, so spacing grows
        // with the text.
        attr.lineSpacing(ctx.scaleWithGear3(2f))

    }

}
