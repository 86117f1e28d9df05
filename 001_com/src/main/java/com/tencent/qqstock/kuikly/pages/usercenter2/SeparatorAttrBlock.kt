package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparatorAttr

/**
 * Separator attributes; the defaults are used unchanged.
 */
internal object SeparatorAttrBlock : (UserCenterSeparatorAttr) -> Unit {
    /**
     * Intentionally empty, so separators keep their default attributes.
     */
    override fun invoke(separatorAttr: UserCenterSeparatorAttr) {}
}
