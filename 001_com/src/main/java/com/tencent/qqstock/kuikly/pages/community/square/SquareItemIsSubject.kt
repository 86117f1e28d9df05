/*
 * Condition callback that returns true only when the given square item is a SquareSubjectItem,
 * checked again on every call.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem

internal class SquareItemIsSubject(private val item: SquareItem): () -> Boolean {
    override fun invoke(): Boolean {
        return item is SquareSubjectItem
    }
}
