/*
 * Attribute block for the second separator that assigns nothing, so its attributes stay as they
 * already are.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparatorAttr

internal object SecondSeparatorAttrInit :

    Function1<UserCenterSectionSeparatorAttr, Unit> {

    override fun invoke(attr: UserCenterSectionSeparatorAttr) {

    }

}
