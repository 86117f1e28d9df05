/*
 * Stateless singleton passed to the separator's attr call; because it is an object, one instance
 * serves every separator.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.common.UserCenterSectionSeparatorAttr

internal object SectionSeparatorAttr : (UserCenterSectionSeparatorAttr) -> Unit {
    override fun invoke(attr: UserCenterSectionSeparatorAttr) {
        // the separator keeps its default attributes
    }
}
