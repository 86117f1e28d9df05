/*
 * Reports the page's showShare flag, which CloseShareAction sets back to false.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

internal class ShowShareCondition(private val ctx: KuaiXunPageView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.showShare
}
