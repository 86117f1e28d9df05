/*
 * Attribute block for a section separator that assigns nothing, so current attribute values stay
 * unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparatorAttr

internal object SeparatorAttrInit :

    Function1<UserCenterSectionSeparatorAttr, Unit> {

    override fun invoke(attr: UserCenterSectionSeparatorAttr) {

    }

}
