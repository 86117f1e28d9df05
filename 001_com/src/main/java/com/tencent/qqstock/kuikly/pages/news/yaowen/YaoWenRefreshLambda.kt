/*
 * Sets up the pull-to-refresh header: it stores the header's reference on the page, sets its
 * height to 50 density-scaled units, and reacts to state changes. Entering REFRESHING sets the
 * page's loading flag and requests fresh feeds. The completion ends the refresh animation through
 * the stored reference and clears the flag. The header content reads the loading flag and the text
 * from the page.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.tpRefreshContent
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenRefreshLambda(private val view: YaoWenPageView) : Function1<RefreshView, Unit> {
	override fun invoke(refresh: RefreshView) {
        with(refresh) {
            ref {
                view.refreshRef = it
            }
        }
        refresh.attr {
            height(view.scaleForDensity(50f))
        }
        refresh.event {
            refreshStateDidChange { state ->
                when (state) {
                    RefreshViewState.REFRESHING -> {
                        view.isLoadingData = true
                        // This depends on the ref stored above; if its view is absent, the safe
                        // call skips endRefresh, but the flag is still cleared.
                        view.requestFeeds(true) {
                            view.refreshRef.view?.endRefresh()
                            view.isLoadingData = false // 列表请求数据结束 loading = false
                        }
                    }

                    RefreshViewState.IDLE -> {
                        view.loadingText // 只读取 loadingText，不使用返回值
                    }

                    else -> {}
                }
            }
        }
        refresh.tpRefreshContent {
            attr {
                loadingData = view.isLoadingData // loading动画，列表请求数据开始时为true，结束为false
                refreshText = view.refreshText // 下拉文案
            }
        }
	}
}
