/*
 * Callable that receives a UserCenterCommonFunction and runs its attr block without setting any
 * attribute.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterCommonFunction

internal class CommonFunctionBlock : (UserCenterCommonFunction) -> Unit {
    override fun invoke(commonFunction: UserCenterCommonFunction) {
        commonFunction.attr {
        }
    }
}
