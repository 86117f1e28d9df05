/*
 * If branch of a condition view: when the condition holds, it adds a separator styled by
 * SeparatorView.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.addSeparator

/**
 * 条件成立时构建分隔线。
 */
internal object SeparatorVifBranch : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addSeparator(SeparatorView)
    }
}
