/*
 * Configures a UserHeaderComposeView by setting the subjectItem on its attr to the held item, so
 * the header receives that subject.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.feature.community.component.UserHeaderComposeView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class SubjectUserHeaderBlock(private val turnBean: SubjectItem) : (UserHeaderComposeView) -> Unit {
    override fun invoke(userHeader: UserHeaderComposeView) {
        userHeader.attr { subjectItem = turnBean }
    }
}
