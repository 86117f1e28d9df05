/*
 * Builds a three-tab hot-content card: a header row of image tabs above a pager and a page
 * indicator, with tab, pager, background and hint arrays all indexed 0 to 2. Tab clicks write the
 * shared observable `_currentIndex`, scroll the pager through `pageListRef` and send a click
 * report. `setCurrentIndex` writes the same index, pushes it to the indicator and gif views, and
 * sends a per-tab exposure report. `setData` hands each non-null section of `HotData` to the child
 * view held in its `ViewRef`. So the refs must be assigned before data arrives, or that section is
 * skipped.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.TabItem
import com.tencent.kuikly.core.views.Tabs
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.community.model.HotData
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.container.PagerIndicatorView
import com.tencent.qqstock.kuikly.widget.container.ViewPagerView
import com.tencent.qqstock.kuikly.widget.container.addPagerIndicator
import com.tencent.qqstock.kuikly.widget.container.viewPager

class HotPostComposeView : QSBaseComposeView<HotPostComposeViewAttr, HotPostComposeViewEvent>() {

    /**
     * Observable selected tab index, 0 to 2. Read as the initial tab of `Tabs` and written both by
     * tab clicks and by `setCurrentIndex`.
     */
    internal var _currentIndex : Int by observable(0)
    /**
     * Filled once in `created` with three items, and observed by the `vfor` in `body` to build the
     * tab row.
     */
    var tabItems: ObservableList<TabItem> by observableList()
        private set
    private var _hotData : HotData? = null

    /**
     * Order matters: position 0 is post, 1 is symbol, 2 is topic, matching the tab index, the
     * report event names and the background arrays.
     */
    private val tabItemAssets = arrayOf("post", "symbol", "topic")
    internal val _tipsText = arrayOf("看最热帖子,了解行情动向", "每5分钟更新", "实时最爱讨论热点")
    private val topicBg = "https://static.example/design/f63a1c4676f8fe60bf33a763477a2041.png"
    private val symbolBg = "https://static.example/design/8c8b808056ff580b9964ec68e378b7c3.png"
    private val postBg = "https://static.example/design/07cf822ad0385fa4628c0f862e25edab.png"

    private val topicBgDark = "https://static.example/design/b3b9acf33ec225c91a5cd7997488b073.png"
    private val symbolBgDark = "https://static.example/design/7f7deb2f2cedfeab566040f1f408d74d.png"
    private val postBgDark = "https://static.example/design/2a04d3edea6e6a29915dcdc82b113ac0.png"

    /**
     * Both arrays follow the same post, symbol, topic order, so one index selects the matching
     * background in either theme.
     */
    private val itemBgLight = arrayOf(postBg, symbolBg, topicBg)
    private val itemBgDark = arrayOf(postBgDark, symbolBgDark, topicBgDark)

    /**
     * Optional scroll settings for the tab row. `body` passes them to `Tabs` only when they are
     * non-null.
     */
    internal var scrollParams : ScrollParams? by observable(null)

    override fun created() {
        super.created()
        // Exactly three items, so every item index stays within the three-entry asset, hint and
        // background arrays.
        for (i in 0 until 3) {
            tabItems.add(TabItem().apply {
                index = i
            })
        }
    }

    override fun createEvent(): HotPostComposeViewEvent {
        return HotPostComposeViewEvent()
    }

    override fun createAttr(): HotPostComposeViewAttr {
        return HotPostComposeViewAttr()
    }

    /**
     * Builds the skin asset name from the tab's base name, adding `_red` when the tab is selected.
     * For example, index 1 selected gives `symbol_red.png` and unselected gives `symbol.png`. The
     * index must be 0 to 2.
     */
    fun getTabText(index: Int, selected: Boolean): ImageUri {
        return if (selected) {
            theme.pageSkinImageAsset("${tabItemAssets[index]}_red.png")
        } else {
            theme.pageSkinImageAsset("${tabItemAssets[index]}.png")
        }
    }

    /**
     * Keeps the whole object, then forwards each non-null section to its child view. If a ref or
     * its view is still null, that section is not delivered by this call.
     */
    fun setData(hotData: HotData) {
        _hotData = hotData
        if (hotData.subject != null) {
            hotPostSubjectRef?.also { view ->
                view.view?.setData(hotData.subject)
            }
        }
        if (hotData.symbol != null) {
            hotPostSymbolsRef?.also { view ->
                view.view?.setData(hotData.symbol)
            }
        }
        if (hotData.topic != null) {
            hotPostTopicRef?.also { view ->
                view.view?.setData(hotData.topic)
            }
        }
    }

    /**
     * A page change passes through here. The shared index is updated, the indicator and gif views
     * are synced, and one exposure event is reported for indices 0 to 2. Any other index reports
     * nothing.
     */
    internal fun setCurrentIndex(index: Int) {
        _currentIndex = index
        indicatorRef?.view?.setCurrentIndex(_currentIndex)
        postGifRef?.view?.setCurrentIndex(_currentIndex)
        when (_currentIndex) {
            0 -> {
                val kuiklyReportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                kuiklyReportModule.trackCustomEvent("shequ_shouye_retie_hot_subject_show")
            }
            1 -> {
                val kuiklyReportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                kuiklyReportModule.trackCustomEvent("shequ_shouye_retie_hot_symbol_show")
            }
            2 -> {
                val kuiklyReportModule = (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                kuiklyReportModule.trackCustomEvent("shequ_shouye_retie_hot_topic_show")
            }
        }
    }

    /**
     * Each ref starts as null. Every use goes through a safe call, so calls made before a ref is
     * set have no effect on that view.
     */
    internal var hotPostSubjectRef: ViewRef<HotPostSubjectComposeView>? = null
    internal var hotPostSymbolsRef: ViewRef<HotPostSymbolsComposeView>? = null
    internal var hotPostTopicRef: ViewRef<HotPostTopicComposeView>? = null
    internal var indicatorRef: ViewRef<PagerIndicatorView>? = null
    internal var pageListRef: ViewRef<ViewPagerView<*,*>>? = null
    internal var postGifRef: ViewRef<HotPostGifComposeView>? = null
    /**
     * Uses `theme.value` to choose between the light and dark image for the given tab index, which
     * must be 0 to 2.
     */
    internal fun itemBg(index: Int): String {
        return theme.value(itemBgLight[index], itemBgDark[index])
    }

    /**
     * Vertical stack: a fixed-height header holding the tab row, then the pager, then the page
     * indicator, all sized through the density-scaling helpers.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                alignSelf(FlexAlign.STRETCH)
                flexDirection(FlexDirection.COLUMN)
                alignItemsCenter()
            }
            addColumn {
                attr {
                    height(ctx.scaleLimitedGear3(65f))
                    paddingLeft(ctx.scaleForDensity(8f))
                    paddingRight(ctx.scaleForDensity(15f))
                    alignSelf(FlexAlign.STRETCH)
                }
                Tabs {
                    attr {
                        height(ctx.scaleLimitedGear3(25f))
                        // Reads `_currentIndex` here, so the tab row starts on the current page
                        // rather than always on the first tab.
                        defaultInitIndex(ctx._currentIndex)
                        indicatorInTabItem {
                            View {
                                attr {
                                    // Underline bar pinned to the bottom of the selected item,
                                    // inset by the same scaled 15 on each side of the 44-wide
                                    // item.
                                    absolutePosition(left = ctx.scaleLimitedGear3(15f), bottom = 0f, right = ctx.scaleLimitedGear3(15f))
                                    height(ctx.scaleLimitedGear3(3f))
                                    borderRadius(3f)
                                    backgroundColor(ctx.theme.primary)
                                }
                            }
                        }
                        ctx.scrollParams?.let { scrollParams(it) }
                    }
                    // One `TabItem` per entry in `tabItems`. The tab's `state.selected` drives
                    // which image is shown.
                    vfor({ ctx.tabItems }) { item ->
                        TabItem { state ->
                            addImage {
                                attr {
                                    src(ctx.getTabText(item.index, state.selected))
                                    size(ctx.scaleLimitedGear3(31f), ctx.scaleLimitedGear3(15f))
                                    alignSelfCenter()
                                }
                            }
                            // Running on `item` makes `index` below refer to that tab item's own
                            // index.
                            item.run {
                            attr {
                                width(ctx.scaleLimitedGear3(44f))
                                allCenter()
                            }
                            event {
                                click {
                                    // A click sets the index directly instead of calling
                                    // `setCurrentIndex`. The indicator, gif view and exposure
                                    // report are therefore not touched on this path.
                                    ctx._currentIndex = index
                                    ctx.pageListRef?.also {  ref ->
                                        ref.view?.scrollToPageIndex(index, false)
                                    }
                                    
                                    // 埋点上报
                                    val eventName = when(index) {
                                        0 -> "shequ.shequ_guangchang.retie_tab_click"
                                        1 -> "shequ.shequ_guangchang.hotstock_tab_click"
                                        2 -> "shequ.shequ_guangchang.hottopic_tab_click"
                                        else -> ""
                                    }
                                    // Only indices 0 to 2 have an event name. Any other index maps
                                    // to an empty name and sends no report.
                                    if (eventName.isNotEmpty()) {
                                        val kuiklyReportModule = (ctx.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
                                        kuiklyReportModule.trackCustomEvent(eventName)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            }
            // Both blocks get this view as context, giving them access to its refs, index and
            // helpers.
            viewPager(HotPostViewPagerBlock(ctx))
            addPagerIndicator(HotPostIndicatorBlock(ctx))
        }
    }
}

/**
 * Adds a new `HotPostComposeView` to this container and applies `init` to it.
 */
fun ViewContainer<*, *>.hotPostCompose(init: HotPostComposeView.() -> Unit) {
    addChild(HotPostComposeView(), init)
}
