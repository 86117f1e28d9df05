/*
 * Returns true only while the page's newsToShare is set.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

internal class HasNewsToShareCondition(private val ctx: KuaiXunPageView) : () -> Boolean {
    override fun invoke(): Boolean = ctx.newsToShare != null
}
