/*
 * Callable that receives a UserCenterSectionSeparator and runs its attr block without setting any
 * attribute.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparator

internal class SectionSeparatorBlock : (UserCenterSectionSeparator) -> Unit {
    override fun invoke(separator: UserCenterSectionSeparator) {
        separator.attr {
        }
    }
}
