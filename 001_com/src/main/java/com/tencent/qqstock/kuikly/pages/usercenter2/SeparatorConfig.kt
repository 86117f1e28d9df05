package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator

/**
 * Sets up a separator with default attributes.
 */
internal object SeparatorConfig : (UserCenterSeparator) -> Unit {
    override fun invoke(separator: UserCenterSeparator) {
        // Shared stateless singleton applying default separator attributes.
        separator.attr(SeparatorAttrBlock)
    }
}
