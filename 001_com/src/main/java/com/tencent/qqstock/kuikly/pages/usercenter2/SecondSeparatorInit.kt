/*
 * Separator builder whose only step is applying SecondSeparatorAttrInit as the attribute block; as
 * an object it holds no state and is shared.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparator

internal object SecondSeparatorInit :

    Function1<UserCenterSectionSeparator, Unit> {

    override fun invoke(separator: UserCenterSectionSeparator) {

        separator.attr(

            SecondSeparatorAttrInit

        )

    }

}
