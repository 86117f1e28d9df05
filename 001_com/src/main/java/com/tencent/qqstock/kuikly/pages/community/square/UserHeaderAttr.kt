/*
 * Points a user header's attributes at the given subject item; this is the only attribute it sets.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.component.UserHeaderComposeViewAttr
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class UserHeaderAttr(private val turnBean: SubjectItem) :
    Function1<UserHeaderComposeViewAttr, Unit> {
    override fun invoke(attr: UserHeaderComposeViewAttr) {
        attr.subjectItem = turnBean
    }
}
