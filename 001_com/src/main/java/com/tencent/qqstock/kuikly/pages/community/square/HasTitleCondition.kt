/*
 * Reports whether the item is a turned news, short or share type and its origin title has visible
 * text.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem

/**
 * 转发新闻、短贴或分享类型且原帖标题非空白时为 true。
 */
class HasTitleCondition(
    private val turnBean: SubjectItem
) : (() -> Boolean) {
    override fun invoke(): Boolean {
        // isNullOrBlank rejects null, empty and whitespace-only titles, so a title of " " yields
        // false.
        return (turnBean.subjectType.isTurnNews || turnBean.subjectType.isShort || turnBean.subjectType.isShare) &&
                !turnBean.origin.title.isNullOrBlank()
    }
}
