/*
 * A no-argument callback that runs the page's pollingGroupData each time it is invoked.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

internal class PollingGroupDataAction(
    private val ctx: ZiXuanPageView,
) : () -> Unit {
    override fun invoke() {
        ctx.pollingGroupData()
    }
}
