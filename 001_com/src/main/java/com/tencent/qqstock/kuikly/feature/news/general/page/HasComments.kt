/*
 * Predicate that is true only when the item's comment count is above zero; zero or a negative
 * count yields false.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.qqstock.kuikly.feature.news.general.model.NormalListItem

internal class HasComments(
    private val item: NormalListItem,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return item.comment_num > 0
    }
}
