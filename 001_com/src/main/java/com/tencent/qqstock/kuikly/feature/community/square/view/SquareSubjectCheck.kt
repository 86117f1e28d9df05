/*
 * Returns true only when the captured item is a SquareSubjectItem or a subtype of it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

internal class SquareSubjectCheck(private val item: SquareItem) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return item is SquareSubjectItem
    }
}
