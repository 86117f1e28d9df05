/*
 * Click handler that starts recognition: it acts only in the IMAGE state, moves the page to
 * REQUESTING, sends the base64 image to page.ocr, and then turns the animation flag on.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.event.ClickParams

internal class ResultButtonClick(
    private val page:  ImporterResultPage,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        //只有图片状态才触发识别
        if (page.contentState != ContentState.IMAGE) {
            return
        }

        //修改为请求中状态
        page.contentState = ContentState.REQUESTING
        //这里触发ocr事件
        page.ocr(page.base64Image)
        //更新为动画状态
        page.isAnimation = true
    }
}
