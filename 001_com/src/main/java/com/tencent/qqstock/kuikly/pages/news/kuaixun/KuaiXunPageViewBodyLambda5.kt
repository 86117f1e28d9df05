/*
 * Builds the page body: styles the DivView from the page's attributes, then adds a news list bound
 * to the page adapter with an optional load-more handler.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.news.common.newsList
import com.tencent.qqstock.kuikly.feature.news.flash.page.KuaiXunPageView

internal class KuaiXunPageViewBodyLambda5(
    private val ctx: KuaiXunPageView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            allCenter()
            backgroundColor(ctx.attr.pageBackgroundColor)
            flex(ctx.attr.listCtx)
        }
        newsList(view) {
            attr {
                adapter(ctx.attr.adapter)
                itemBackgroundColor(ctx.attr.pageBackgroundColor)
            }
            event {
                // isRevValid is checked once, when events are set up, so no loadMore handler is
                // registered if it is false at that moment.
                if (this@KuaiXunPageViewBodyLambda5.ctx.attr.isRevValid) {
                    loadMore {

                        // The request fields are written before requestData so that the request
                        // uses the latest offset and reserve.
                        this@KuaiXunPageViewBodyLambda5.ctx.requestUnit.offset = it.firstPageIndex
                        this@KuaiXunPageViewBodyLambda5.ctx.requestUnit.reserve = this@KuaiXunPageViewBodyLambda5.ctx.attr.reserve

                        this@KuaiXunPageViewBodyLambda5.ctx.requestData(1) {
                            // For the click type the result follows isRevValid again (1 if valid,
                            // else 0); every other type reports 1.
                            if (it.firstPageIndex == KuaiXunPageViewData.PullUpLoadMoreType.LOAD_MORE_TYPE_CLICK) {
                                it.result(if (this@KuaiXunPageViewBodyLambda5.ctx.attr.isRevValid) 1 else 0)
                                return@requestData
                            }
                            it.result(1)
                        }
                    }
                }
            }
        }
    }

}
