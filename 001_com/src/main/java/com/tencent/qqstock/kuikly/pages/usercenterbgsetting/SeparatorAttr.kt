/*
 * Separator style that only sets useConvertByScheme to true and leaves every other attribute
 * untouched.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparatorAttr

internal val SeparatorAttr: UserCenterSeparatorAttr.() -> Unit = {
    useConvertByScheme = true
}
