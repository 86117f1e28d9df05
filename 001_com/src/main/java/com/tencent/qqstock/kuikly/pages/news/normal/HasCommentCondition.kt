/*
 * Predicate that is true only when the item's comment_num is above zero, so zero or negative
 * counts give false.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class HasCommentCondition(
    private val item: NormalListItem,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.comment_num > 0
    }
}
