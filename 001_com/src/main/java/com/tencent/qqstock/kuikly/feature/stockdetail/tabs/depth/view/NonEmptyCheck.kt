/*
 * Reports whether the string captured at construction has at least one character; an empty string
 * yields false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class NonEmptyCheck(
    private val text: String,
) : () -> Boolean {
    override fun invoke(): Boolean = text.isNotEmpty()
}
