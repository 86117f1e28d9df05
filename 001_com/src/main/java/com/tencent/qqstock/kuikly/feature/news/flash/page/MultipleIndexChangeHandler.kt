/*
 * When the set of selected label indices changes, logs the set under the tag KuaiXunPage and then
 * passes it to ctx.onSelectHotLabel.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.log.KLog

internal class MultipleIndexChangeHandler(private val ctx: KuaiXunPageView):
    (Set<Int>) -> Unit {
    override fun invoke(it: Set<Int>) {
        KLog.d("KuaiXunPage", it.toString())
        ctx.onSelectHotLabel(it)
    }
}
