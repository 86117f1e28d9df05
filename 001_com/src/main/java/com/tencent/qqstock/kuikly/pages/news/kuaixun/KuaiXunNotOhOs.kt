/*
 * Returns true when the pager's page data does not set isOhOs; the flag is read on each call.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun
import com.tencent.qqstock.kuikly.feature.news.flash.view.KuaiXunItemView

internal class KuaiXunNotOhOs(private val ctx: KuaiXunItemView) : Function0<Boolean> {
    override fun invoke(): Boolean = !ctx.pager.pageData.isOhOs
}
