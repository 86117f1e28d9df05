/*
 * Builds the QSNewsTabs bar for the else branch of the page's condition. The attr block serializes
 * NewsPage's selected nav list and theme colors into a JSON string for setTabInfo, then syncs the
 * page offset and the current index. The tab change event writes the new index and tab id back
 * into NewsPage, scrolls the page list and sends reporting events, spaced out by a debounce on
 * lastTabReportTime. All shared state lives on ctx.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.common.ext.isAppOniPad
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.news.QSNewsTabs

internal class NewsPageTabsVelse(
    private val ctx: NewsPage,
) : (ConditionView) -> Unit {

    override fun invoke(it: ConditionView) {
        with(it) {
            QSNewsTabs {
                ref {
                    // Stores the tab view on the page as tabListRef.
                    ctx.tabListRef = it
                }
                attr {
                    if (ctx.pageData.isAppOnMac || ctx.pageData.isAppOniPad) {
                        height(ctx.scaleForDensity(ctx.tabsBarHeight))
                    } else {
                        height(ctx.scaleLimitedGear5(ctx.tabsBarHeight))
                    }
                    backgroundColor(ctx.theme.contentLayer)
                    // The resulting JSON has navs (an array of id and name, plus hasRedDot for one
                    // tab), textColor, textSelectColor and tabScrollBarPaddingRight.
                    val json = JSONObject()
                    json.put("navs", JSONArray().also { navArray ->
                        ctx.selectedNavList.forEach { nav ->
                            navArray.put(JSONObject().apply {
                                put("id", nav.id)
                                put("name", nav.name)
                                // Only the community tab carries the red dot flag.
                                if (nav.id == "stock_shequ_v2") {
                                    put("hasRedDot", ctx.shequTabRedDot)
                                }
                            })
                        }
                    })
                    // The color's string form is parsed with toLong, so it must be a plain integer
                    // string or toLong throws.
                    json.put("textColor", a(ctx.theme.heavyGray.toString().toLong()))

                    json.put(
                        "textSelectColor",
                        a(ctx.theme.primary.toString().toLong())
                    )
                    json.put(
                        "tabScrollBarPaddingRight",
                        43
                    )
                    setTabInfo(json.toString())

                    ctx.scrollParams?.let {
                        // Converts the pixel offset into a page position, e.g. offsetX 750 over
                        // viewWidth 375 gives page 2.
                        setPageOffset(it.offsetX / it.viewWidth)
                    }
                    setCurrentIndex(ctx.currentSlideNumScroll)
                }
                event {
                    setOnTabChange { newIndex ->
                        val index = newIndex
                        // A null index is ignored entirely.
                        if (index != null) {
                            // An out-of-range index skips the state updates, but the red dot check
                            // below still runs against the previous currentTabId.
                            if (index < ctx.selectedNavList.size) {
                                ctx.currentSlideNum = index
                                ctx.currentSlideNumScroll = index
                                ctx.currentTabId = ctx.selectedNavList[index].id
                                // Jumps the page list to the chosen page without animation.
                                ctx.pageListRef?.view?.scrollToPageIndex(index, false)

                                // 计算左右滑动tab触发的逻辑，包括埋点上报
                                // 只有tab切换时才需要上报
                                if (ctx.lastSlideNum != index) {
                                    val now = DateTime.currentTimestamp()
                                    // Example with an interval of 500: last report at 1000 and now
                                    // 1300 gives a gap of 300, so nothing is sent. The time is not
                                    // updated either, so the next switch is again measured from
                                    // 1000.
                                    val isNotDebounce = now - ctx.lastTabReportTime >=
                                            ctx.tabReportDebounceInterval
                                    if (isNotDebounce) {
                                        // The yaowen tab also sends "news.newstab.yaowen_click",
                                        // on top of its own reportid below.
                                        if (ctx.tabConfigMap[ctx.currentTabId] == "yaowen") {
                                            val eventName =
                                                "news.newstab." +
                                                        ctx.tabConfigMap[ctx.currentTabId] + "_click"
                                            (getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                                                eventName
                                            )
                                        }
                                        // currentSlideNum was just set to index, so this is the
                                        // newly selected nav.
                                        val eventName = ctx.selectedNavList[ctx.currentSlideNum].reportid
                                        if (eventName.isNotEmpty()) {
                                            (getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                                                eventName
                                            )
                                        }
                                        // Updated only after a report pass, so that suppressed
                                        // switches don't extend the debounce window.
                                        ctx.lastTabReportTime = now
                                    }
                                }

                            }

                            // Runs on every valid tab change event landing on the community tab,
                            // including re-selecting it.
                            if (ctx.currentTabId == "stock_shequ_v2") {
                                ctx.hideShequRedDot()
                            }
                        }
                    }
                }
            }
        }
    }
}
