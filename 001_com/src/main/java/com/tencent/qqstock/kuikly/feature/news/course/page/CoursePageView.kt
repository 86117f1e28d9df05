/*
 * Shows a course tab as a scrolling list, loads its items page by page and opens a detail page
 * when an item is tapped. Paging state lives in offset and reqSession: requestCourseData copies
 * them into a CourseRequestUnit, and a handler built with this view and the caller's callback
 * receives the reply. The lifecycle hooks report show, hide, stay time and first-screen exposure
 * through the report module, and collectAllVisibleItem reports exposure for the CourseItemView
 * rows now on screen. Launch timing starts in willInit and is reported from viewDidLayout.
 */
package com.tencent.qqstock.kuikly.feature.news.course.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.feature.news.course.model.CourseItemModel
import com.tencent.qqstock.kuikly.feature.news.course.service.CourseRequestUnit
import com.tencent.qqstock.kuikly.feature.news.course.view.CourseItemView
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.report.LaunchTimer

class CoursePageView : QSBaseTabView<CoursePageViewAttr, CoursePageViewEvent>() {
    companion object {
        const val TAG = "CoursePage"
        const val MARGIN_LEFT_RIGHT = 16f
    }

    /**
     * Read by updateFooterViewState, so it must be assigned before that call or accessing it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    /**
     * Set from the ref block in body; while it is null, collectAllVisibleItem returns without
     * doing anything.
     */
    internal var mainListRef: ViewRef<NewsTabListView<*, *>>? = null
    var refreshRef: ViewRef<RefreshView>? = null
    var slidePageRef: ViewRef<SliderPageView>? = null
    /**
     * Makes the bulk item exposure in viewDidAppear happen at most once per view instance.
     */
    private var hasReportFirstScreenExposure = false
    /**
     * Set on each appearance; viewDidDisappear subtracts it from the current time to get the stay
     * time.
     */
    private var enterTime: Long = 0
    /**
     * Treated as the top edge of the visible window in collectAllVisibleItem, so it must track the
     * list's scroll offset for exposure to be correct.
     */
    var curListYOffset: Float = 0f

    /**
     * Paging cursor sent with each request; requestCourseData(true) resets it to "0" together with
     * offset.
     */
    var reqSession = "0"

    var offset = 0

    /**
     * Items that goNewsDetail uses when the source is "banner"; the private setter means only this
     * class can replace the list.
     */
    var topItemArray by observableList<CourseItemModel>()
        private set
    var feedsItemArray by observableList<CourseItemModel>()
        private set

    var refreshText by observable<String>("财经课程精彩呈现")
    var isLoadingData by observable<Boolean>(false)

    var footerRefreshText by observable<String>("加载更多")
    var mFooterRefreshState by observable<FooterRefreshState>(FooterRefreshState.REFRESHING)

    // 当前轮播图的索引
    var currentSlideIndex by observable<Int>(0)

    override fun body(): ViewBuilder {
        // Captured because inside the DSL lambdas `this` refers to the builder receivers, not to
        // this page.
        val ctx: CoursePageView = this
        return {
            View {
                // 内容区域布局
                attr {
                    flexDirectionRow()
                    flex(1f)
                    backgroundColor(ctx.theme.contentLayer)
                }
                newsListView {
                    ref {
                        ctx.mainListRef = it
                    }
                    attr {
                        flex(1f)
                        showScrollerIndicator(false)
                    }
                }
            }
        }
    }

    /**
     * Returns null when the list is not built yet or its first child is not a ListContentView.
     */
    private fun getListContent(): ListContentView? {
        return mainListRef?.view?.getChild(0) as? ListContentView
    }


    override fun createEvent(): CoursePageViewEvent {
        return CoursePageViewEvent()
    }

    override fun createAttr(): CoursePageViewAttr {
        return CoursePageViewAttr()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Loads the first page as soon as the view loads; the callback's hasNext result is ignored
        // here.
        requestCourseData(true) { }

    }

    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d(TAG, "viewDidAppear")
        enterTime = DateTime.currentTimestamp()
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.course_tab.list.show")

        // Reports every item in feedsItemArray, not only the visible ones, and only on the first
        // appearance after data has arrived.
        if (feedsItemArray.size > 0 && !hasReportFirstScreenExposure) {
            hasReportFirstScreenExposure = true
            feedsItemArray.forEach { item ->
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                    "news.course_tab.list.item_exposured",
                    hashMapOf("id" to item.id)
                )
            }
        }


        // 页面层主动触发一下扫描显示一屏的item
        collectAllVisibleItem()

    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d(TAG, "viewDidDisappear")
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.course_tab.list.hide")
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "news.course_tab.list.stay_time",
                hashMapOf("stay_time" to (DateTime.currentTimestamp() - enterTime).toString())
            )
    }

    override fun willInit() {
        LaunchTimer.recordCourseTabStart()
        KLog.d(TAG, "CourseTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The beacon is sent only when recordCourseTabEnd returns true, so later layout passes do
        // not report again.
        if (LaunchTimer.recordCourseTabEnd()) {
            val beaconEvent = "course_tab_launch_time"
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon(beaconEvent, hashMapOf("open_time" to LaunchTimer.getCourseTabLaunchTime().toString()))
        }
    }


    fun collectAllVisibleItem() {
        val targetView = mainListRef?:return

        // Rows are the children of the list's first child container; if the cast fails the list is
        // null and nothing is reported.
        val itemViewList = (targetView.view?.getChild(0) as? ViewContainer<*, *>)?.a()
        val topMarginArea = curListYOffset // 列表顶部边界
        val listVisibleHeightArea =
            targetView.view?.frame?.height ?: pagerData.pageViewHeight
        val scrollTopArea = curListYOffset + listVisibleHeightArea
        itemViewList?.forEach { itemView ->
            val itemTopArea = itemView.frame.y + itemView.frame.height * 0.7
            if (itemView.frame.y + itemView.frame.height > topMarginArea &&
                itemTopArea < scrollTopArea
            ) {
                if (itemView is CourseItemView) {
                    itemView.reportExposure()
                }
            }
        }
    }


    /**
     * A hasNext of 0 ends paging with NONE_MORE_DATA and the end-of-list text; any other value
     * ends the refresh with SUCCESS.
     */
    fun updateFooterViewState(hasNext: Int) {
        var state = FooterRefreshEndState.SUCCESS
        if (hasNext == 0) {
            state = FooterRefreshEndState.NONE_MORE_DATA
            footerRefreshText = "投资学习让心里更有底"
        }
        footerRefreshRef.view?.endRefresh(state)
    }


    /**
     * A first-page request resets the cursor before it is sent; later pages reuse whatever offset
     * and reqSession the last reply left.
     */
    fun requestCourseData(isFirstPage:Boolean, complete: (Int) -> Unit) {
        if(isFirstPage) {
            offset = 0
            reqSession = "0"
        }
        // Inside apply, `offset` resolves to the unit's own field, so the page's values must be
        // reached through this@CoursePageView.
        val courseRequestUnit = CourseRequestUnit().apply {
            offset = this@CoursePageView.offset
            this.reqSession = this@CoursePageView.reqSession
        }

        // CoursePageCourseDataHandler stores the page of items, offset and session, then passes
        // hasNext to the caller's callback.
        NewsTabService.sendCourseRequest(pager, courseRequestUnit, CoursePageCourseDataHandler(isFirstPage, this, complete))
    }


    fun goNewsDetail(item: CourseItemModel, source: String) {
        KLog.d(TAG, "触发跳转到底层页的响应, type: ${item.type}")
        // 统计点击事件
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.course_tab.list.item_click", hashMapOf("id" to item.id))

        // 当前 id ，拼上后面的 id ，跳转到底层页
        var speechIds = item.id
        // Banner taps look up the banner items; any other source uses the feed list.
        val readyToShowArray = if(source == "banner") topItemArray else feedsItemArray
        // 查找当前 item 在当前列表中的索引
        val currentIndex = readyToShowArray.indexOfFirst { it.id == item.id }
        // speechIds becomes the tapped id followed by every later id in the same list. Example:
        // feed [a, b, c] with b tapped gives "b,c"; when the id is not found, only item.id is
        // sent.
        if (currentIndex != -1) {
            // 从当前索引开始获取子列表
            val subList = readyToShowArray.subList(currentIndex, readyToShowArray.size)
            // 将子列表的 id 转换成逗号分隔的字符串
            speechIds = if (subList.isNotEmpty()) {
                subList.map { it.id }.joinToString(",")
            } else {
                item.id
            }
        }

        // Routes by item type: type 4 opens a live subject page when contType is 5 and a news
        // subject otherwise, 10 opens an event page, 7 and 8 open the video page, and all other
        // types open the news page, the only route that passes speechIds.
        when (item.type) {
            4 -> {
                if (item.contType == 5) {
                    RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                        put("title", item.title)
                        put("p_title", item.title)
                        put("showNav", true)
                        put("p_showNav", true)
                        put("p_url", "live-subject?id=${item.id}&date=${DateTime.currentTimestamp()}")
                        put("p_key", "com.tencent.shy.live_combine")
                        put("p_preferredThemeStyle", theme.value("light", ""))
                    })
                } else {
                    RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                        put("title", "资讯专题")
                        put("p_title", "资讯专题")
                        put("showNav", true)
                        put("p_showNav", true)
                        put("p_url", "index?id=${item.id}")
                        put("p_key", "com.tencent.shy.news_subject_zixuangu")
                    })
                }
            }
            10 -> {
                RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                    put("title", "大事件")
                    put("p_title", "大事件")
                    put("showNav", true)
                    put("p_showNav", true)
                    put("p_url", "eventDetail-index?id=${item.id}")
                    put("p_key", "com.tencent.shy.news_event_zixuangu")
                })
            }
            7, 8 -> {
                RouterJumpUtil.jumpTo(pager, "qqstock://Hippy", JSONObject().apply {
                    put("p_key", "videoRelated")
                    put("p_statusBarColor", "#000000")
                    put("p_preferredStatusBarStyle", "light")
                    put("showNav", false)
                    put("p_showNav", false)
                    put("news_id", item.id)
                    // When the video has a non-empty courseId, p_key is overwritten with
                    // courseBroadcast and the course id is added.
                    if (item.videoInfo != null) {
                        if (item.videoInfo!!.courseId.isNotEmpty()) {
                            put("p_key", "courseBroadcast")
                            put("course_id", item.videoInfo!!.courseId)
                        }
                    }
                })
            }
            else -> {
                RouterJumpUtil.jumpTo(pager, "qqstock://SHY", JSONObject().apply {
                    put("title", "新闻")
                    put("p_title", "新闻")
                    put("showNav", true)
                    put("p_showNav", true)
                    put("p_url", "index?from=vip&id=${item.id}&click_time=${DateTime.currentTimestamp()}&pathname=yaowen_swipe&speech_ids=$speechIds")
                    put("p_key", "com.tencent.shy.news_zixuangu")
                })
            }
        }
    }
}

/**
 * DSL helper that adds a new CoursePageView as a child and applies init to it.
 */
fun ViewContainer<*, *>.coursePage(init: CoursePageView.() -> Unit) {
    addChild(CoursePageView(), init)
}
