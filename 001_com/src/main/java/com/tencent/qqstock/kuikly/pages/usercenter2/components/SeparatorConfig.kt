/*
 * Applies ZeroMarginSeparatorAttr to a separator so it has no margin; the singleton holds no
 * state, so one instance serves every separator.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator

/**
 * 配置分割线（无边距）
 */
object SeparatorConfig : (UserCenterSeparator) -> Unit {
    override fun invoke(separator: UserCenterSeparator) {
        separator.attr(ZeroMarginSeparatorAttr)
    }
}
