/*
 * Sets the button title in white at size 16 via scaleLimitedGear5; the text is a rotating waiting
 * tip while the page is REQUESTING, and a fixed label otherwise.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class ResultButtonTitleAttr(
    private val page: ImporterResultPage,
) : (TextAttr) -> Unit {
    override fun invoke(titleAttr: TextAttr) {titleAttr.apply {
        //根据不同的状态，显示按钮文字
        text(run {
            // The tip index wraps with rem: for example, waittingIndex 5 with 3 tips shows tip 2.
            // The list must be non-empty.
            if (page.contentState == ContentState.REQUESTING) {
                //请求中展示提示信息
                page.waittingTips[page.waittingIndex.rem(page.waittingTips.size)]
            } else {
                //非请求中，展示正常文本
                "立即识别"
            }
        })
        color(page.theme.white)
        fontSize(page.scaleLimitedGear5(16f))
    }}
}
