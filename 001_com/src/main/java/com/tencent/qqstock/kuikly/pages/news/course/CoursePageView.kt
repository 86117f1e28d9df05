/*
 * Implements the course tab as a reactive view. It builds its body through CoursePageBodyContent
 * and loads the first page of course items when the view loads. Loading goes through
 * NewsTabService with a CoursePageRequestCallback, which receives this view. Observable texts, the
 * loading flag and the two item lists drive rendering, while offset and reqSession form the paging
 * cursor sent with each request. Lifecycle hooks report show, hide, stay time, first item exposure
 * and launch time. The lateinit view references must be assigned before any method that reads them
 * runs.
 */
package com.tencent.qqstock.kuikly.pages.news.course

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.news.NewsTabService
import com.tencent.qqstock.kuikly.pages.news.common.NewsTabListView
import com.tencent.qqstock.kuikly.report.LaunchTimer

/**
 * 课程页面
 */
class CoursePageView : QSBaseTabView<CoursePageViewAttr, CoursePageViewEvent>() {
    internal var refreshText : String by observable("财经课程精彩呈现")
    internal var isLoadingData : Boolean by observable(false) // 是否正在加载数据
    internal var footerRefreshText : String by observable("加载更多")
    /**
     * The footer starts in the refreshing state.
     */
    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)
    /**
     * "0" is the session value sent with a first-page request. requestCourseData restores it
     * whenever isFirstPage is true.
     */
    var reqSession : String = "0"
    /**
     * Banner-sourced clicks look up items here. The private setter blocks reassigning the property
     * from outside this class, but the list contents can still change.
     */
    internal var topItemArray by observableList<CourseItemModel>()
        private set
    /**
     * Feed items back the exposure reporting and every non-banner click lookup.
     */
    internal var feedsItemArray by observableList<CourseItemModel>()
        private set
    internal var currentSlideIndex : Int by observable(0)
    /**
     * These lateinit references throw if they are read before being assigned. The setter classes
     * assign refreshRef and mainListRef.
     */
    lateinit var refreshRef : ViewRef<RefreshView>
    lateinit var slidePageRef : ViewRef<SliderPageView>
    lateinit var footerRefreshRef : ViewRef<FooterRefreshView>
    lateinit var mainListRef : ViewRef<NewsTabListView<*,*>>

    /**
     * Returns the main list's first child only when it is a ListContentView. The result is null if
     * the list view is gone or the child has another type.
     */
    private val listContent: ListContentView?
        get() {
            return (mainListRef.view?.getChild(0) as? ListContentView)
        }

    /**
     * This is the paging offset sent with each request. It is reset to 0 for a first-page request.
     */
    var offset = 0

    // 是否已经上报首屏曝光
    private var hasReportFirstScreenExposure = false

    // 进入页面的时间戳
    private var enterTime: Long = 0
    companion object {
        const val MARGIN_LEFT_RIGHT = 16f
        const val TAG = "CoursePage"
    }

    override fun body(): ViewBuilder {
        // The page view is captured before the builder lambda, because that lambda's receiver
        // shadows `this`.
        val ctx = this
        // 生成dom结构代码
        return {
            View(CoursePageBodyContent(ctx))
        }
    }

    override fun createEvent(): CoursePageViewEvent {
        return CoursePageViewEvent()
    }

    override fun createAttr(): CoursePageViewAttr {
        return CoursePageViewAttr()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // The first page is requested once, and its result code is ignored.
        requestCourseData(true) { }
    }

    override fun viewDidAppear() {
        super.viewDidAppear()
        enterTime = DateTime.currentTimestamp()  // 记录进入时间
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "news.course_tab.list.show"
        )
        // If no feed items have arrived by the first appear, exposure waits for a later appear.
        // For example, an empty first appear reports nothing. A later appear with 10 items sends
        // 10 exposure events and sets the flag.
        if (feedsItemArray.size > 0 && !hasReportFirstScreenExposure) {
            hasReportFirstScreenExposure = true
            feedsItemArray.forEach {
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                    "news.course_tab.list.item_exposured",
                    hashMapOf(
                        "id" to it.id
                    )
                )
            }
        }
    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "news.course_tab.list.hide"
        )
        val leaveTime = DateTime.currentTimestamp()
        // The stay time is the difference between two currentTimestamp readings, sent as a string.
        val stayTime = (leaveTime - enterTime).toString()
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "news.course_tab.list.stay_time",
            hashMapOf(
                "stay_time" to stayTime
            )
        )
    }

    override fun willInit() {
        // 开始记录课程tab页开始时间
        LaunchTimer.recordCourseTabStart()
        KLog.d(TAG, "CourseTabView willInit")
        super.willInit()
    }

    // 布局完成的时候
    override fun viewDidLayout() {
        super.viewDidLayout()
        // 上报进入课程tab页耗时
        if (LaunchTimer.recordCourseTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon(
                "course_tab_launch_time",
                hashMapOf(
                    "open_time" to LaunchTimer.getCourseTabLaunchTime().toString()
                )
            )
        }
    }

    /**
     * 更新footer的刷新状态
     */
    internal fun updateFooterViewState(hasNext: Int) {
        var endState = FooterRefreshEndState.SUCCESS
        if (hasNext == 0) {
            endState = FooterRefreshEndState.NONE_MORE_DATA
            footerRefreshText = "投资学习让心里更有底"
        }
        footerRefreshRef.view?.endRefresh(endState)
    }

    /**
     * 请求课程页面数据
     */
    internal fun requestCourseData(isFirstPage: Boolean, complete: (code: Int) -> Unit) {
        // A first-page request resets the cursor. A later-page request reuses whatever offset and
        // reqSession currently hold. This method does not check isLoadingData.
        if (isFirstPage) {
            offset = 0
            reqSession = "0"
        }
        val params = CourseRequestUnit().apply {
            // The qualified this is needed because the apply receiver has properties with the same
            // names.
            this.offset = this@CoursePageView.offset
            this.reqSession = this@CoursePageView.reqSession
        }
        NewsTabService.requestCourseList(pager, params, CoursePageRequestCallback(isFirstPage, this, complete))
    }

    /**
     * 点击跳转资讯详情页（Swipe页面）
     */
    internal fun goNewsDetail(item: CourseItemModel, source: String) {
        KLog.d(TAG, "触发跳转到底层页的响应, type: ${item.type}")
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "news.course_tab.list.item_click",
            hashMapOf(
                "id" to item.id
            )
        )
        // speechIds defaults to the clicked id. Only the generic news branch below sends it.
        var speechIds = item.id
        // Only the exact source "banner" selects the top items; any other string uses the feed.
        val targetArray = if (source == "banner") {
            topItemArray
        } else {
            feedsItemArray
        }
        // The ids run from the clicked item to the end of the list. For example, feed ids a, b, c,
        // d with c clicked give "c,d". If the item is not found, speechIds stays as its own id.
        val index = targetArray.indexOfFirst { it.id == item.id }
        if (index != -1) {
            val subList = targetArray.subList(index, targetArray.size)
            if (subList.isNotEmpty()) {
                speechIds = subList.map { it.id }.joinToString(",")
            }
        }
        // Types 7 and 8, 4 and 10 each open their own route. Every other type opens the generic
        // news page.
        when (item.type) {
            // 视频
            7, 8 -> {
                RouterJumpUtil.jumpTo(pager, "qqstock://Hippy", params = JSONObject().apply {
                    put("p_key", "videoRelated")
                    put("p_statusBarColor", "#000000")
                    put("p_preferredStatusBarStyle", "light")
                    put("showNav", false)
                    put("p_showNav", false)
                    put("news_id", item.id)
                    // A non-empty course id turns the video page into course broadcast mode by
                    // overriding p_key and adding course_id.
                    if ((item.videoInfo?.courseId?.length ?: 0) > 0) {
                        put("p_key", "courseBroadcast")
                        put("course_id", item.videoInfo!!.courseId)
                    }
                })
            }
            // 自选股专题
            4 -> {
                // A contType of 5 opens the live subject page; any other contType opens the
                // regular news subject.
                if (item.contType == 5) {
                    // 类型 5表示直播
                    RouterJumpUtil.jumpTo(pager, "qqstock://SHY", params = JSONObject().apply {
                        put("title", item.title)
                        put("p_title", item.title)
                        put("showNav", true)
                        put("p_showNav", true)
                        // The current timestamp goes into the URL's date parameter.
                        put("p_url", "live-subject?id=${item.id}&date=${DateTime.currentTimestamp()}")
                        put("p_key", "com.tencent.shy.live_combine")
                        put("p_preferredThemeStyle", theme.value("light", ""))
                    })
                } else {
                    RouterJumpUtil.jumpTo(pager, "qqstock://SHY", params = JSONObject().apply {
                        put("title", "资讯专题")
                        put("p_title", "资讯专题")
                        put("showNav", true)
                        put("p_showNav", true)
                        put("p_url", "index?id=${item.id}")
                        put("p_key", "com.tencent.shy.news_subject_zixuangu")
                    })
                }
            }
            // 事件
            10 -> {
                RouterJumpUtil.jumpTo(pager, "qqstock://SHY", params = JSONObject().apply {
                    put("title", "大事件")
                    put("p_title", "大事件")
                    put("showNav", true)
                    put("p_showNav", true)
                    put("p_url", "eventDetail-index?id=${item.id}")
                    put("p_key", "com.tencent.shy.news_event_zixuangu")
                })
            }
            // 资讯
            else -> {
                RouterJumpUtil.jumpTo(pager, "qqstock://SHY", params = JSONObject().apply {
                    put("title", "新闻")
                    put("p_title", "新闻")
                    put("showNav", true)
                    put("p_showNav", true)
                    // The URL carries the click time and the speech_ids list built above, so the
                    // detail page receives the clicked item and everything after it.
                    put("p_url", "index?from=vip&id=${item.id}&click_time=${DateTime.currentTimestamp()}&pathname=yaowen_swipe&speech_ids=${speechIds}")
                    put("p_key", "com.tencent.shy.news_subject_zixuangu")
                })
            }
        }

    }
}
