/*
 * Builds the content of a conditional branch. It adds the camera button first and then its spacer,
 * both configured from the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button

/**
 * vif 条件分支：仅在非 Mac 端显示拍照识别按钮
 */
internal class CameraBranch(private val page: ImporterHomePage) : (ConditionView) -> Unit {
    /**
     * Children are added in this order, so the spacer always comes after the button.
     */
    override fun invoke(vif: ConditionView) {
        vif.Button(CameraButton(page))
        vif.View(CameraSpacer(page))
    }
}
