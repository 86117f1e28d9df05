/*
 * Returns true only when the subject item's news content is neither null, empty nor
 * whitespace-only.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

// 内容是否有值
internal class HasNewsContent(private val turnBean: SubjectItem) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return !turnBean.newsContent.isNullOrBlank()
    }
}
