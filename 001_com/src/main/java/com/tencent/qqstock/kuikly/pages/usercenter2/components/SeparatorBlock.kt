/*
 * Singleton builder that styles the separator at the top of a tab slot with zero margin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator

internal object SeparatorBlock : (UserCenterSeparator) -> Unit {
    override fun invoke(separator: UserCenterSeparator) {
        separator.run { attr(ZeroMarginSeparatorAttr) }
    }
}
