/*
 * Renders the watchlist news page as one of two reactive branches. While ziXuanItemArray has
 * items, it shows a lazily built list with pull-to-refresh and a load-more footer. When the user
 * is logged in and the array is empty, it shows an icon-and-text empty view instead.
 * Pull-to-refresh and load-more both call requestZiXuanNewsData with curGroupId and end their
 * spinner from its completion callback. Footer state changes are copied into the observable
 * footerRefreshText and mFooterRefreshState fields, which the footer content reads, and
 * footerRefreshRef is bound by whichever FooterRefresh is currently built.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshAttr
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshEvent
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.view.QSNewsTabList
import com.tencent.qqstock.kuikly.widget.list.TPFooterContent
import com.tencent.qqstock.kuikly.widget.list.TPFooterContentViewAttr
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addImage

/**
 * Holds the observable state that both branches read; curGroupId is passed unchanged to every data
 * request, including when it is null.
 */
internal class ZiXuanPageView: BasePager() {
    //自选列表
    val ziXuanItemArray by observableList<QTNewsSourceArticleModel>()
    //请求按组请求的分组
    var curGroupId: Int? = null
    // 自选列表滚动容器
    private lateinit var newsListRef : ViewRef<NewsTabListView<*, *>>
    //上拉加载状态
    var mFooterRefreshState : FooterRefreshState by observable(FooterRefreshState.IDLE)
    //上拉加载提示文案变量
    var footerRefreshText by observable("加载更多")
    //上拉加载View引用
    lateinit var footerRefreshRef: ViewRef<FooterRefreshView>

    /**
     * When the user is not logged in and the array is empty, neither condition holds and the body
     * renders nothing.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // 列表内容
            vif({ ctx.ziXuanItemArray.isNotEmpty() }) {
                // This vif is checked again whenever the observable list changes, so the list
                // appears with the first item and is removed when the list empties.
                QSNewsTabList {
                    ref {
                        ctx.newsListRef = it
                    }
                    attr(newsListAttr(ctx))
                    event(newsListEvent(ctx))
                    Refresh(newsListScroller(ctx))
                    // Item views are created lazily, and the creator receives each item together
                    // with its row index and the total count.
                    vforLazy({ ctx.ziXuanItemArray }, itemCreator = newsListItem(ctx))
                    //上拉加载更多
                    FooterRefresh {
                        ref {
                            ctx.footerRefreshRef = it
                        }
                        attr(footerRefreshAttr())
                        // Load-more requests, the footer text updates and the tap handler all come
                        // from this event block.
                        event(footerRefreshEvent(ctx))
                        // 上拉加载更多footer
                        TPFooterContent {
                            // This content reads the two observable footer fields, so it updates
                            // whenever the state handler assigns them.
                            attr(tpFooterContentAttr(ctx))
                        }
                    }
                }
            }
            // 空态
            vif({ ZiXuanPageViewEmptyCondition(ctx) }) {
                View {
                    attr(ZiXuanPageViewDivAttr(ctx))
                    View {
                        attr(ZiXuanPageViewColumnAttr)
                        addImage {
                            attr(ZiXuanPageViewImageBlock(ctx))
                        }
                        addText {
                            attr(ZiXuanPageViewTextBlock(ctx))
                        }
                        // 空态下保留隐藏的上拉加载View引用
                        FooterRefresh {
                            // Keeps footerRefreshRef assigned while the list branch is absent;
                            // this footer is hidden, so none of it shows.
                            ref(ZiXuanPageViewFooterRefBinding(ctx))
                            attr(ZiXuanPageViewHiddenFooterAttr)
                        }
                    }
                }
            }
        }
    }

    /**
     * The list reads the same observable array that the vif and vforLazy use.
     */
    private fun newsListAttr(ctx: ZiXuanPageView): NewsListAttr.() -> Unit = {
        newsArrayData = ctx.ziXuanItemArray
        attributePageName = ctx.pageName
        attributeElecSource = ReportEleValue.ZiXuanNews
    }

    private fun newsListEvent(ctx: ZiXuanPageView): NewsListEvent .() -> Unit = {
        openNews {
            // Tapping an article opens its detail page, tagged with the ZhiXuan location constant.
            ctx.pager.openQTDetailPage(it, Constants.Location.ZhiXuan)
        }
    }

    // 下拉刷新，刷新完成后结束刷新状态
    private fun newsListScroller(ctx: ZiXuanPageView): RefreshView.() -> Unit = {
        val refreshView = this
        event {
            refreshStateDidChange {
                // Only the REFRESHING state starts a request, with the first argument true here
                // but false for load-more. endRefresh runs in the completion callback, so the
                // spinner stays until the request finishes.
                if (it == RefreshViewState.REFRESHING) {
                    ctx.requestZiXuanNewsData(true, ctx.curGroupId) {
                        refreshView.endRefresh()
                    }
                }
            }
        }
    }

    private fun newsListItem(ctx: ZiXuanPageView): LazyLoopDirectivesView<QTNewsSourceArticleModel>.(QTNewsSourceArticleModel, Int, Int) -> Unit {
        // row is zero-based and count is the list size; with a count of 5, rows 0 to 3 get a
        // divider below them and row 4 does not.
        return { item, row, count ->
            View {
                attr {
                    width(ctx.pagerData.pageViewWidth)
                    flexDirectionColumn()
                }
                newsListItemView(
                    index = row,
                    ctx = ctx,
                    newe = item,
                    groupId = ctx.curGroupId
                ) {
                }
                //非最后一条cell才显示间隔线
                if (row != count - 1) {
                    View {
                        attr { // 设置间隔线高度为1个物理像素，避免显示模糊
                            marginLeft(48f)
                            height(ctx.pagerData.onePx())
                            backgroundColor(ctx.theme.divider)
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty configuration, so the footer keeps its default attributes.
     */
    private fun footerRefreshAttr(): FooterRefreshAttr.() -> Unit {
        return {
        }
    }

    private fun footerRefreshEvent(ctx: ZiXuanPageView): FooterRefreshEvent.() -> Unit {
        return  {
            // FooterRefresh 刷新状态发生改变回调
            refreshStateDidChange {
                // 记录上拉加载状态，供footer内容渲染使用
                ctx.mFooterRefreshState = it
                // mFooterRefreshState has just been set above, so this branch only picks the
                // matching text; any state not listed leaves the text unchanged.
                when (it) {
                    FooterRefreshState.IDLE -> {
                        this@ZiXuanPageView.footerRefreshText = "加载更多"
                    }
                    FooterRefreshState.REFRESHING -> {
                        this@ZiXuanPageView.footerRefreshText = "加载更多..."
                        // The Int the callback receives picks the end state: 0 gives
                        // NONE_MORE_DATA, and any other value, such as 20, gives SUCCESS. The
                        // inner it shadows the footer state.
                        ctx.requestZiXuanNewsData(isEdit = false, groupId = ctx.curGroupId) {
                            val footerEndState = if (it == 0) {
                                // 没有更多数据
                                FooterRefreshEndState.NONE_MORE_DATA
                            } else {
                                FooterRefreshEndState.SUCCESS
                            }
                            // If the footer view no longer exists, view is null and the call is
                            // skipped.
                            footerRefreshRef.view?.endRefresh(footerEndState)
                        }
                    }
                    FooterRefreshState.NONE_MORE_DATA -> {
                        // 没有更多数据文案
                        this@ZiXuanPageView.footerRefreshText = "没有更多数据"

                    }
                    FooterRefreshState.FAILURE -> {
                        this@ZiXuanPageView.footerRefreshText = "点击重试加载更多"
                    }
                    else -> {

                    }
                }
            }
            //点击上拉加载更多，重新请求
            click {
                // This handler runs in every footer state, not only after FAILURE, and asks the
                // bound footer to begin refreshing again.
                footerRefreshRef.view?.beginRefresh()
            }

        }
    }

    // 上拉加载更多footerContent设置
    private fun tpFooterContentAttr(ctx: ZiXuanPageView): TPFooterContentViewAttr.() -> Unit {
        return {
            footerText = ctx.footerRefreshText
            footerRefreshState = ctx.mFooterRefreshState
        }
    }
}
