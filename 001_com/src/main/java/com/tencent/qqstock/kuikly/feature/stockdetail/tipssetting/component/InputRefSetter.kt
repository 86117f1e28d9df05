/*
 * Callback that receives the search input's ViewRef and stores it on the owning SearchStockView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.InputView

/** 保存搜索输入框 Ref */
internal class InputRefSetter(private val view: SearchStockView) : (ViewRef<InputView>) -> Unit {
    override fun invoke(it: ViewRef<InputView>) {
        // Fills the lateinit inputRef; reading that field before this callback runs throws.
        view.inputRef = it
    }
}
