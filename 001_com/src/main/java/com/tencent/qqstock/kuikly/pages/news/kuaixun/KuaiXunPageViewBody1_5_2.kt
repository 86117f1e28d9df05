/*
 * Builds the content of a flash-news list when given a NewsTabListView, with child views added in
 * the order they appear: refresh header, type filter, pinned time bar, spacer, lazily built items
 * and footer refresh. The list, refresh and footer refs are stored on ctx, and list events are
 * forwarded to ctx methods. Shared state such as the item array, type array and visible-item time
 * lives on ctx.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.Hover
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.MultipleSelectGroup
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.flash.page.KuaiXunPageView
/**
 * Used as a function value that takes the list view, so the caller can apply it as a builder
 * block; ctx receives every ref and event from it.
 */
internal class KuaiXunPageViewBody1_5_2(
  private val ctx: KuaiXunPageView
) : (NewsTabListView<*, *>) -> Unit {
  override fun invoke(qsNewsTabList: NewsTabListView<*, *>) {
    qsNewsTabList.run {
      ref {
        // The list ref is kept on ctx so other ctx methods can reach the list after it is built.
        ctx.pageTListRef = it
      }
    }
    qsNewsTabList.event {
      pageWillDisplay {
        ctx.pageWillDisplay()
      }
      pageDidDisappear {
        ctx.pageDidDisappear()
      }

      // 拉到尽头，加载更多新闻
      loadMore {
        ctx.loadNews(true)
      }

      listDidScroll {
        // Runs on every scroll event, so the selected type tab is recomputed from the list
        // position each time.
        val typeIndex = ctx.getVisibleTypeIndex()
        ctx.toTypeTab(typeIndex)
      }

      listDidLayout { listDidLayoutEvent ->
        ctx.listDidLayout(listDidLayoutEvent)
      }
    }
    qsNewsTabList.attr {
      headerRefresh = false
      screenShotStreaming = true
    }

    qsNewsTabList.Refresh {
      ref {
        ctx.refreshRef = it
      }
    }

    // 快讯筛选
    qsNewsTabList.View {
      attr {
        flexDirectionRow()
      }
      MultipleSelectGroup {
        attr {
          selectArray = ctx.newsTypeArray
          marginLeft(16f)
          // Vertical margins scale with density, while the left margin stays a fixed 16.
          marginTop(ctx.scaleForDensity(4f))
          marginBottom(ctx.scaleForDensity(4f))
          flex(1f)
        }
        event {
          this.multipleIndexChange {
            // Logs the selected indices, then hands the same value to onSelectHotLabel.
            KLog.d("KuaiXunPage", it.toString())
            ctx.onSelectHotLabel(it)
          }
        }
      }
    }

    // 列表顶部新闻时间显示条
    qsNewsTabList.Hover {
      attr {
        backgroundColor(ctx.theme.background)
        width(pagerData.pageViewWidth)
        height(ctx.scaleForDensity(34f))
        flexDirectionRow()
        alignItemsCenter()
      }
      addText {
        attr {
          // Bound to ctx.firstVisibleItemTime, so the pinned bar shows whatever time ctx last
          // stored there.
          text(ctx.firstVisibleItemTime)
          marginLeft(16f)
          color(ctx.theme.lightGray)
          fontSize(ctx.scaleLimitedGear5(15f))
          fontWeight400()
        }
      }
    }

    // 列表身顶部距离
    qsNewsTabList.View {
      attr {
        width(pagerData.pageViewWidth)
        height(ctx.scaleForDensity(12f))
      }
    }

    // 快讯
    qsNewsTabList.vforLazy({ ctx.kuaiXunItemArray }) { kuaiXunItemModel, index, _ ->
      KuaiXunItem {
        attr {
          // The lazy loop's index is passed together with the model, so each item knows its
          // position in the array.
          this.curIndex = index
          this.kuaiXunItemModel = kuaiXunItemModel
          marginLeft(16f)
          marginRight(16f)
        }
        event {
          clickShare {
            // Assigned before checkOrShare runs, so ctx holds the tapped item during that call.
            ctx.newsToShare = kuaiXunItemModel
            ctx.checkOrShare()
          }
        }
      }
    }

    qsNewsTabList.FooterRefresh {
      ref {
        // The footer ref is kept on ctx alongside the header refresh ref.
        ctx.footerRefreshRef = it
      }
    }
  }
}
