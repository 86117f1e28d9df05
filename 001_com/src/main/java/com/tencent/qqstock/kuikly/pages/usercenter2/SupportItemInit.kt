/*
 * Stateless list-item builder whose only step is applying SupportItemAttrInit, which sets the
 * item's title.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterListItem

internal object SupportItemInit :

    Function1<UserCenterListItem, Unit> {

    override fun invoke(item: UserCenterListItem) {

        item.attr(

            SupportItemAttrInit

        )

    }

}
