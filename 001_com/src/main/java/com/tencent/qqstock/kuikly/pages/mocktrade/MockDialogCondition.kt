/*
 * Fills a condition view with a Modal whose contents MockDialogModal builds from the home page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

// 模拟炒股弹窗 - 使用Modal实现，可以显示在最上面
internal class MockDialogCondition(private val home: MockTradeHome) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        with(condition) {
            // 已登录且显示弹窗时，显示模拟炒股弹窗
            Modal {
                // MockDialogModal is invoked directly on the Modal receiver, so each run of this
                // block builds a fresh instance.
                MockDialogModal(home)(this)
            }
        }
    }
}
