/*
 * Singleton attribute block used by SeparatorBlock that sets the separator's margin to zero.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparatorAttr

internal object ZeroMarginSeparatorAttr : (UserCenterSeparatorAttr) -> Unit {
    override fun invoke(attr: UserCenterSeparatorAttr) {
        attr.margin = 0f
    }
}
