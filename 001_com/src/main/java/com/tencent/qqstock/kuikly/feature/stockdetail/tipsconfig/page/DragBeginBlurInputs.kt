/*
 * When the scroller starts a drag, walks every registered input reference and calls d() on each
 * whose view is an InputView; absent views and views of other types are skipped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.InputView
import com.tencent.kuikly.core.views.ScrollParams

/**
 * 开始拖动时处理所有输入框的回调类
 */
internal class DragBeginBlurInputs(private val ctx: QSStockDetailTipsConfigPage) : (ScrollParams) -> Unit {
    override fun invoke(params: ScrollParams) {
        ctx.inputRefs.forEach { ref ->
            (ref.view as? InputView)?.d()
        }
    }
}
