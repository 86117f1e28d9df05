/*
 * Returns ctx.textOverflow as a no-argument Boolean function, reading the current value on each
 * call.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/** 通过 [ShortSubjectView.textOverflow] 判断是否显示全文入口 */
internal class TextOverflowGetter(
    private val ctx: ShortSubjectView
) : () -> Boolean {
    override fun invoke(): Boolean = ctx.textOverflow
}
