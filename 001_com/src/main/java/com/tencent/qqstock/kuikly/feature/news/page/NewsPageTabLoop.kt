/*
 * Creates one tab page per column during the news page's tab loop, as the body of a loop directive
 * over the tab models. Each page is built under the loop view and its ref is stored in
 * `page.pages` at the tab's position, so `NewsPage` can reach each tab's page by index. Only the
 * video tab reads more state from `NewsPage`: mute, overlay-player flags and `systemInfo`
 * switches.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.feature.community.square.view.squareComposeView
import com.tencent.qqstock.kuikly.feature.news.course.page.coursePage
import com.tencent.qqstock.kuikly.feature.news.flash.page.kuaiXunPage
import com.tencent.qqstock.kuikly.feature.news.general.page.normalPage
import com.tencent.qqstock.kuikly.feature.news.headline.page.yaoWenPage
import com.tencent.qqstock.kuikly.feature.news.industry.page.hangYePage
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel
import com.tencent.qqstock.kuikly.feature.news.optional.page.zixuanPage
import com.tencent.qqstock.kuikly.feature.news.video.page.videoPage

// Builds the page view for each news tab, picked by the tab's column id; unknown ids get a normal page.
internal class NewsPageTabLoop (private val page: NewsPage): (LoopDirectivesView<ColItemModel>, ColItemModel, Int, Int) -> Unit {

    /**
     * `vforIndex` is the loop view that receives the new child, `tabItem` is the current tab and
     * `index` is its position in the loop.
     */
    override fun invoke(vforIndex: LoopDirectivesView<ColItemModel>, tabItem: ColItemModel, index: Int, count: Int) {
        when (tabItem.id) {
            "stock_guanzhu_v2" -> {
                vforIndex.zixuanPage() {
                    // Every branch writes its view into the same slot `index`, so `page.pages`
                    // lines up one-to-one with tab positions.
                    ref { page.pages[index] = it }
                    attr { }
                }
                return
            }
            "course" -> {
                vforIndex.coursePage() {
                    ref { page.pages[index] = it }
                    attr {}
                }
                return
            }
            "stock_video_v2" -> {
                vforIndex.videoPage() {
                    ref {
                        page.pages[index] = it
                    }
                    attr {
                        // These values are copied from `NewsPage` inside `attr`, so the video page
                        // starts from the host's current mute and overlay state.
                        isMute = page.isMute
                        // `optBoolean` falls back to `true` when the key is absent from
                        // `systemInfo`, so autoplay, video and live stay on unless explicitly
                        // disabled.
                        isAutoplaySwitchOn = page.systemInfo.optBoolean("autoPlayVideo", true)
                        isOverlayPlayerPlaying = page.isOverlayPlayerPlaying
                        videoSet = page.systemInfo.optBoolean("videoSet", true)
                        liveSet = page.systemInfo.optBoolean("liveSet", true)
                    }
                }
                return
            }
            "stock_hangye_v2" -> {
                vforIndex.hangYePage() {
                    ref { page.pages[index] = it }
                    attr { }
                }
                return
            }
            "stock_yaowen_v2" -> {
                vforIndex.yaoWenPage() {
                    ref { page.pages[index] = it }
                    attr { }
                }
                return
            }
            "stock_yd" -> {
                vforIndex.kuaiXunPage() {
                    ref { page.pages[index] = it }
                    attr { }
                }
                return
            }
            "stock_shequ_v2" -> {
                vforIndex.squareComposeView() {
                    ref { page.pages[index] = it }
                    attr { }
                }
                return
            }
            else -> {
                vforIndex.normalPage() {
                    ref { page.pages[index] = it }
                    // The tab id is passed on as `columnId`, so one generic page can serve any tab
                    // id not matched above.
                    attr { columnId = tabItem.id }
                }
            }
        }
    }
}
