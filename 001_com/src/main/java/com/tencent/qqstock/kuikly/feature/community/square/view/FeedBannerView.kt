/*
 * Renders a community square banner from attr.squareBannerItem.feedsBanner and auto-scrolls a
 * paged list of comments. On creation, requestDetails fills the observable comments list and count
 * strings. Then scrollTick starts a 2-second timer that reschedules itself and pages the list
 * through scrollRef. The first comment is appended again so the carousel can wrap without a
 * visible jump. Helper methods map the banner's type, colour index and skin to values the layout
 * reads.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.feature.community.model.BannerCommentBean
import com.tencent.qqstock.kuikly.feature.community.square.parser.formatBannerComment
import com.tencent.qqstock.kuikly.feature.community.square.parser.parseBannerSubjectData
import com.tencent.qqstock.kuikly.widget.basic.addColumn

class FeedBannerView: QSBaseComposeView<FeedBannerViewAttr, FeedBannerViewEvent>() {
  /**
   * Assigned from outside; while null, ticks skip scrolling but keep rescheduling.
   */
  var scrollRef: ViewRef<PageListView<*, *>>? = null
  /**
   * Holds n items plus the repeated first one when n > 1; only this class can replace the list.
   */
  var comments: ObservableList<BannerCommentBean> by observableList()
    private set
  private var viewNum: String by observable("")
  private var commentsNum: String by observable("")

  /**
   * Id of the pending timer; blank means none is scheduled.
   */
  private var timeoutRef: String = ""
  /**
   * Current page, from 0 to comments.size - 1.
   */
  private var index: Int by observable(0)

  override fun createEvent(): FeedBannerViewEvent {
    return FeedBannerViewEvent()
  }

  override fun createAttr(): FeedBannerViewAttr {
    return FeedBannerViewAttr()
  }

  override fun created() {
    super.created()
    requestDetails()
    scrollTick()
  }

  // Advances the banner by one page every 2 seconds
  private fun scrollTick() {
    // Cancelling an earlier timer keeps a single tick chain alive.
    if(!timeoutRef.isBlank()) {
      clearTimeout(timeoutRef)
    }
    timeoutRef = setTimeout(BridgeManager.currentPageId, 2000) {
      // With three items plus the repeat (size 4), index goes 1, 2, 3; at 3 it snaps to 0
      // silently, then animates to 1.
      if(scrollRef?.view !== null && comments.size > 1) {
        // On the duplicated last page, jump back to the first one without animation
        if(index == comments.size - 1) {
          index = 0
          scrollRef!!.view!!.scrollToPageIndex(0, false)
        }
        index += 1
        scrollRef!!.view!!.scrollToPageIndex(index, true)
      }
      scrollTick()
    }
  }

  override fun viewDestroyed() {
    // Stops the tick chain so no callback runs after destruction.
    if(!timeoutRef.isBlank()) {
      clearTimeout(timeoutRef)
    }
  }

  private fun requestDetails() {
    // Every !! here requires squareBannerItem and feedsBanner to be set before created() runs.
    if (attr.squareBannerItem!!.feedsBanner!!.banner_comment != null) {
      if(attr.squareBannerItem!!.feedsBanner!!.type == "post") {
        val commentList = attr.squareBannerItem!!.feedsBanner!!.banner_comment!!.comment_list
        // Only a response with code 0 and non-empty data replaces the list.
        if(commentList?.code == 0 && commentList.data != null && commentList.data!!.orEmpty().isNotEmpty()) {
          // If parsing throws, clear() is never reached, so the existing list is kept and the
          // error is ignored.
          try {
            val list = formatBannerComment(
              commentList.data!!,
              this.pager.acquireModule<CodecModule>("KRCodecModule")
            )
            comments.clear()
            comments.addAll(list)
            // Repeat the first item at the end so the carousel can wrap around
            if(comments.size > 1) {
              comments.add(comments[0])
            }
          } catch (e: Throwable) {}
        }
        viewNum = formatView(attr.squareBannerItem!!.feedsBanner!!.banner_comment!!.view_num)
      } else {
        // News banners use comment_cnt; any other non-post type uses count.
        commentsNum =
          if (attr.squareBannerItem!!.feedsBanner!!.type == "news") {
            formatView(attr.squareBannerItem!!.feedsBanner!!.banner_comment!!.comment_cnt)
          } else {
            formatView(attr.squareBannerItem!!.feedsBanner!!.banner_comment!!.count)
          }
        try {
          val list = parseBannerSubjectData(
            attr.squareBannerItem!!.feedsBanner!!.banner_comment!!,
            this.pager.acquireModule<CodecModule>("KRCodecModule")
          )
          comments.clear()
          comments.addAll(list)
          // Repeat the first item at the end so the carousel can wrap around
          if(comments.size > 1) {
            comments.add(comments[0])
          }
        } catch (e: Throwable) {}
      }
    }
  }

  fun topicPic(): String {
    var pic = attr.squareBannerItem!!.feedsBanner!!.pic!!
    // Only a trailing .png is swapped, so a/b.png becomes a/b-black.png; other extensions and
    // miniapp banners keep the original URL.
    if(theme.skinScheme == SkinScheme.Dark && attr.squareBannerItem!!.feedsBanner!!.type != "miniapp") {
      pic = pic.replace(Regex("\\.png$"), "-black.png")
    }
    return pic
  }

  /**
   * Null gives "0", and values below 10000 are returned as-is. Larger values are shown in
   * ten-thousands with one decimal: 12345 gives 1.2345, then "1.2".
   */
  private fun formatView(number: Int?): String {
    if (number == null) {
      return "0"
    }
    if (number < 10000) {
      return number.toString()
    }
    return formatNumber((number / 10000f).toString())
  }

  /**
   * Truncates rather than rounds to one decimal digit; strings without a dot pass through
   * unchanged.
   */
  private fun formatNumber(number: String): String {
    var result = number
    if (number.indexOf(".") > 0) {
      val list = number.split(".")
      val integer = list[0]
      val decimal = list[1].substring(0, 1)
      result = "$integer.$decimal"
    }
    return result
  }

  fun viewColor(): Long {
    val colors = longArrayOf(
      0xFFFF7070,
      0xFF4E6DFF,
      0xFF3889FF,
      0xFF2398DA,
      0xFF398BFF,
    )

    // bgColor picks the entry; a null, unparsable or out-of-range value falls back to the first
    // colour.
    return try {
      colors[attr.squareBannerItem!!.feedsBanner!!.bgColor!!.toInt()]
    } catch (e: Throwable) {
      colors[0]
    }
  }

  fun bgColor(): Color {
    val colors = arrayListOf<Color>(
      Color(255, 62, 0, 0.1f),
      Color(0, 44, 255, 0.1f),
      Color(0, 104, 255, 0.1f),
      Color(0, 162, 255, 0.1f),
      Color(64, 143, 255, 0.1f),
    )

    // Same index and fallback as viewColor, so text and background colours stay paired.
    return try {
      colors[attr.squareBannerItem!!.feedsBanner!!.bgColor!!.toInt()]
    } catch (e: Throwable) {
      colors[0]
    }
  }

  /**
   * Post banners show viewNum and other types show commentsNum; requestDetails fills both.
   */
  fun viewTips(): String {
    return if(attr.squareBannerItem!!.feedsBanner!!.type == "post")
      "阅读数 $viewNum"
    else
      "共 $commentsNum 条讨论"
  }

  override fun body(): ViewContainer<*, *>.() -> Unit {
    // Captures the view, because inside the returned lambda this refers to the container.
    val ctx = this
    return {
      this.addColumn(FeedBannerViewColumnBlock(ctx))
      View(FeedBannerViewViewBlock(ctx))
    }
  }
}

/**
 * DSL entry point that adds a new FeedBannerView as a child and applies init to it.
 */
fun ViewContainer<*, *>.FeedBannerCompose(init: FeedBannerView.() -> Unit) {
    addChild(FeedBannerView(), init)
}
