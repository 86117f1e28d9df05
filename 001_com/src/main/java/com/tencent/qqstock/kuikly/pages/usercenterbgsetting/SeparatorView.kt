/*
 * Separator builder that applies SeparatorAttr and, unlike the header builders, needs no page
 * object.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSeparator

internal val SeparatorView: UserCenterSeparator.() -> Unit = {
    this.attr(SeparatorAttr)
}
