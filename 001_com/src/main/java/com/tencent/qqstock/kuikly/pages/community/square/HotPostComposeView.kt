/*
 * Builds a hot-content card with three pages (posts, symbols, topics): a header column, a
 * swipeable pager and a page indicator. Each builder block receives this view, so they share its
 * state. created() adds three TabItem entries with indices 0 to 2. Those indices select the tab
 * image names, the light and dark backgrounds and the report event, so all of these must stay
 * three long and in the same order. setCurrentIndex pushes the selection to the indicator and gif
 * children, and setData forwards HotData parts to the page children through their refs.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.kuikly.core.layout.FlexDirection
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.community.data.HotData
import com.tencent.qqstock.kuikly.shared.widget.Column
import com.tencent.qqstock.kuikly.shared.widget.PagerIndicator
import com.tencent.qqstock.kuikly.shared.widget.PagerIndicatorView
import com.tencent.qqstock.kuikly.shared.widget.ViewPager
import com.tencent.qqstock.kuikly.shared.widget.ViewPagerView

class HotPostComposeView : QSBaseComposeView<HotPostComposeViewAttr, HotPostComposeViewEvent>() {
    /**
     * Reactive, so bindings that read it redraw when it changes; tab clicks assign it directly
     * rather than through setCurrentIndex.
     */
    internal var _currentIndex: Int by observable(0)
    /**
     * Holds the last HotData given to setData, even when no child ref was set to receive it.
     */
    private var _hotData: HotData? = null

    /**
     * Image name stems; position 0, 1, 2 is the tab index used by getTabText.
     */
    private val tabItemAssets = arrayOf(
        "post", // 热帖记录
        "symbol", // 热股记录
        "topic"
    )

    /**
     * Filled once in created(); the setter is private, so other code only reads or mutates the
     * list.
     */
    var tabItems: ObservableList<TabItem> by observableList()
        private set
    /**
     * Stays null until assigned; HotPostTabsAttr applies it to the tabs only when it is non-null.
     */
    internal var scrollParams : ScrollParams? by observable(null)
    var _tipsText: Array<String> = arrayOf("看最热帖子,了解行情动向", "每5分钟更新", "实时最爱讨论热点")

    /**
     * Each ref is null until its view exists, and every use below goes through ?. so a missing
     * view is skipped.
     */
    var pageListRef: ViewRef<ViewPagerView<*,*>>? = null
    var indicatorRef: ViewRef<PagerIndicatorView>? = null
    var postGifRef: ViewRef<HotPostGifComposeView>? = null
    var hotPostSubjectRef: ViewRef<HotPostSubjectComposeView>? = null
    var hotPostSymbolsRef: ViewRef<HotPostSymbolsComposeView>? = null
    var hotPostTopicRef: ViewRef<HotPostTopicComposeView>? = null

    private val topicBg: String = "https://cdn.example/design/f63a1c4676f8fe60bf33a763477a2041.png"
    private val symbolBg: String = "https://cdn.example/design/8c8b808056ff580b9964ec68e378b7c3.png"
    private val postBg: String = "https://cdn.example/design/07cf822ad0385fa4628c0f862e25edab.png"
    private val topicBgDark: String = "https://cdn.example/design/b3b9acf33ec225c91a5cd7997488b073.png"
    private val symbolBgDark: String = "https://cdn.example/design/7f7deb2f2cedfeab566040f1f408d74d.png"
    private val postBgDark: String = "https://cdn.example/design/2a04d3edea6e6a29915dcdc82b113ac0.png"
    /**
     * Ordered post, symbol, topic to line up with the tab index, as is itemBgDark.
     */
    private val itemBgLight = arrayOf(postBg, symbolBg, topicBg)
    private val itemBgDark = arrayOf(postBgDark, symbolBgDark, topicBgDark)

    override fun created() {
        super.created()
        // 0 until 3 yields indices 0, 1, 2, matching the three entries in each per-tab array.
        for(i in 0 until 3) {
            tabItems.add(TabItem().apply {
                index = i
            })
        }
    }

    /**
     * Updates the indicator and the gif view, when their refs are set, and reports a show event
     * for the newly selected page.
     */
    internal fun setCurrentIndex(index: Int) {
        _currentIndex = index
        indicatorRef?.view?.let {
            it.currentIndex = _currentIndex
        }

        postGifRef?.view?.let {
            it.currentIndex = _currentIndex
        }
        // An index outside 0 to 2 updates the children but reports nothing.
        when (_currentIndex) {
            0 -> {
                getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_subject_show")
            }
            1 -> {
                getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_symbol_show")
            }
            2 -> {
                getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_topic_show")
            }
        }
    }

    /**
     * Each null section of HotData is skipped, so the child view keeps whatever it showed before.
     */
    fun setData(hotData: HotData) {
        _hotData = hotData
        hotData.subject?.let {
            hotPostSubjectRef?.view?.setData(it)
        }

        hotData.symbol?.let {
            hotPostSymbolsRef?.view?.setData(it)
        }

        hotData.topic?.let {
            hotPostTopicRef?.view?.setData(it)
        }
    }

    /**
     * Chooses the light or dark URL by theme; for example, itemBg(1) in dark mode gives
     * symbolBgDark. An index outside 0 to 2 throws.
     */
    internal fun itemBg(index: Int): String {
        return  theme.value(itemBgLight[index], itemBgDark[index])
    }
    override fun createEvent(): HotPostComposeViewEvent {
        return HotPostComposeViewEvent()
    }

    override fun createAttr(): HotPostComposeViewAttr {
        return HotPostComposeViewAttr()
    }

    /**
     * Returns a skin image rather than text; for example, index 2 gives "topic_red.png" when
     * selected and "topic.png" otherwise.
     */
    fun getTabText(index: Int, isSelected: Boolean): ImageUri {
        return if (isSelected) {
            theme.pageSkinImageAsset("${tabItemAssets.get(index)}_red.png")
        } else {
            theme.pageSkinImageAsset("${tabItemAssets.get(index)}.png")
        }
    }

    /**
     * Stacks the header, pager and indicator top to bottom, centred horizontally and stretched
     * across the parent.
     */
    override fun body(): ViewBuilder {
        return {
            attr {
                alignSelf(FlexAlign.STRETCH)
                flexDirection(FlexDirection.COLUMN)
                alignItemsCenter()
            }

            Column(hotPostColumnBlock(this@HotPostComposeView))
            ViewPager(hotPostViewPagerBlock(this@HotPostComposeView))
            PagerIndicator(hotPostIndicatorBlock(this@HotPostComposeView))
        }
    }
}
