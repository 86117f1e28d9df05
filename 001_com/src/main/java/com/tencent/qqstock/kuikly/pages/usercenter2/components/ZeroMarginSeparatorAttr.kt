/*
 * Sets a separator's margin to zero and leaves its other attributes unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparatorAttr

/**
 * 分割线无边距
 */
object ZeroMarginSeparatorAttr : (UserCenterSeparatorAttr) -> Unit {
    override fun invoke(attr: UserCenterSeparatorAttr) {
        attr.margin = 0f
    }
}
