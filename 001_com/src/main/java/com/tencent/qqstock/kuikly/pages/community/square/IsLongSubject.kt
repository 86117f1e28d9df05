/*
 * Returns the isLong flag of the given subject item's subject type, read again on each call.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

internal class IsLongSubject(private val turnBean: SubjectItem) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return turnBean.subjectType.isLong
    }
}
