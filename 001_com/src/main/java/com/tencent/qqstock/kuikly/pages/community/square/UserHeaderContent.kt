/*
 * Configures a user header compose view by applying UserHeaderAttr with the held subject item,
 * forming the outer half of the header builder pair.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.component.UserHeaderComposeView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class UserHeaderContent(private val turnBean: SubjectItem) :
    Function1<UserHeaderComposeView, Unit> {
    override fun invoke(header: UserHeaderComposeView) {
        header.attr(UserHeaderAttr(turnBean))
    }
}
