/*
 * Callable that takes a UserCenterSectionSeparator and applies an attr block that sets no
 * attribute.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparator

internal class SectionSeparatorBlockTwo : (UserCenterSectionSeparator) -> Unit {
    override fun invoke(separator: UserCenterSectionSeparator) {
        separator.attr {
        }
    }
}
