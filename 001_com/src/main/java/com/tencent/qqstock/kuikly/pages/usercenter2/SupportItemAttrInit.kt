/*
 * Attribute block that sets a list item's title to the fixed support-row label and changes nothing
 * else.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterListItemAttr

internal object SupportItemAttrInit :

    Function1<UserCenterListItemAttr, Unit> {

    override fun invoke(attr: UserCenterListItemAttr) {

        attr.title = "帮助与客服"

    }

}
