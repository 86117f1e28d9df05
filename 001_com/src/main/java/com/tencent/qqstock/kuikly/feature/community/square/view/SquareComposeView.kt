/*
 * Shows a community feed tab: on creation it subscribes to bridge and notify events, then loads a
 * followed-users strip, a hot list and a paged main list, and their response handlers write into
 * the observable fields that the body pieces render. requestingCount counts refresh requests in
 * flight: refreshData does nothing while it is non-zero, and endRequest closes the pull-to-refresh
 * once it drops back to zero. While the tab is visible, a five-second timer polls quotes for every
 * stock symbol collected from list items. Appearing and disappearing also drive a task flow chosen
 * by act_tid. Refetched subjects and comments update single list entries in place.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.kuikly.core.directives.LazyLoopDirectivesView
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.qqstock.kuikly.feature.community.model.CommentBean
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem
import com.tencent.qqstock.kuikly.feature.community.model.FeedsBanner
import com.tencent.qqstock.kuikly.feature.community.model.SubjectCommentsResponse
import com.tencent.qqstock.kuikly.feature.community.model.SubjectDetailResponse
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.parser.formatComment
import com.tencent.qqstock.kuikly.feature.community.square.parser.formatSubject
import com.tencent.qqstock.kuikly.feature.community.util.formatPostDate
import com.tencent.qqstock.kuikly.feature.community.model.SubjectBean
import com.tencent.qqstock.kuikly.feature.community.model.TimelineData
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo
import com.tencent.qqstock.kuikly.feature.community.util.TaskTool
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.view.newsListView
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskView

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Tab view that passes itself to each body builder and response handler; those read and write its
 * observable fields, squareList, stocks and the paging cursors.
 */
class SquareComposeView : QSBaseTabView<SquareComposeViewAttr, SquareComposeViewEvent>() {

    /**
     * Both lateinit refs are dereferenced by endRequest and resetRefreshState, so they must be
     * assigned before the first request finishes or a footer reset is requested.
     */
    lateinit var refreshRef: ViewRef<RefreshView>
    lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    internal var squareListView: ViewRef<NewsTabListView<*, *>>? = null
    internal var taskRef: ViewRef<QSTimerTaskView>? = null
    internal var hotPostRef: ViewRef<HotPostComposeView>? = null
    internal var recommendUsersRef: ViewRef<RecommendFriendsView>? = null
    internal var friendsInfo: ViewRef<FriendsInfoComposeView>? = null
    /**
     * Millisecond timestamp of the last full refresh, load-more or new-comment update; 0 means
     * none yet, which makes loadData run a full refresh.
     */
    internal var lastRefreshTime by observable(0L)
    internal var footerRefreshText: String by observable("加载更多")
    internal var mFooterRefreshState: FooterRefreshState by observable(FooterRefreshState.REFRESHING)
    internal var refreshText: String by observable("下拉刷新")
    /**
     * Number of refresh requests in flight; getHotList, getRssFollowList and getList each add one,
     * and endRequest removes one.
     */
    internal var requestingCount: Int by observable(0)
    /**
     * Observable list; code changes an entry by assigning a new wrapper at its index, and that
     * assignment is what the list observes.
     */
    internal var squareList: ObservableList<SquareItem> by observableList()
    /**
     * vorder positions already filled by insertFeeds, so the same banner position is never
     * inserted twice.
     */
    internal val vorderArr = HashSet<Int>()
    internal val feedsBanner = mutableListOf<FeedsBanner>()
    internal var hasMore = true

    /**
     * Paging cursors sent with getListMore; they start empty.
     */
    internal var begin_score = ""
    internal var begin = ""

    internal var lastFlowSourceShow = ""

    internal var allow_like: Boolean by observable(true)
   
    /**
     * Assigned in created; loadData, refreshData and getListMore read it, so none of them may run
     * before created.
     */
    private lateinit var calendar: CalendarModule
    /**
     * True between viewDidAppear and the next disappear or destroy; it stops repeated appear
     * handling and decides whether the quote timer reschedules itself.
     */
    internal var viewAppear = false

    /**
     * Last lastedId read from storage under friend_lastedId_key; getRssFollowList sends it as the
     * begin cursor.
     */
    internal var friendsId = ""
    /**
     * Set after the first storage read in loadData; until then refreshData and the ten-minute
     * branch skip the follow list.
     */
    internal var friendsLoaded = false

    private var taskTool: TaskTool?=null

    internal var editor: SubjectEditor? = null
    /**
     * getList resets it to 0; getListMore asks for pageNum + 1 and hands that number to its
     * handler without changing pageNum here.
     */
    internal var pageNum = 0

    internal var editorStatus: Boolean by observable(false)
    internal var editorShortSecond: Boolean by observable(false)
    internal var editorLongSecond: Boolean by observable(false)
    internal var editorShortPosition: Float by observable(70f)

   /**
    * Maps each symbol to every StockItem with that symbol across the list; its keys are what
    * pollQt requests.
    */
   internal val stocks = HashMap<String, MutableList<StockItem>>()
    /**
     * Id of the pending quote timer, or empty when none is scheduled.
     */
    private  var qtPollTimer = ""
    
    /**
     * Event name to the id returned when subscribing; unRegister walks it to unsubscribe and then
     * empties it.
     */
    private var callbackRefs = HashMap<String, String>()

    /**
     * Current task; act_tid selects its behaviour in viewDidAppear, doTask, viewDidDisappear and
     * the like handler.
     */
    internal var taskInfo: TaskInfo? by observable(null)

    internal var taskTips: String by observable("")

    internal var awardTips: String by observable("")
    
    internal var pop_result_back_url: String by observable("")
    
    /**
     * subject_id from the openSubject notification, kept until the next viewDidAppear, which
     * refetches that subject once.
     */
    private var openSubject: String = ""
    internal var refreshTime: Long by observable(DateTime.currentTimestamp())

    internal var friendsInfoPosition: Float by observable(70f)

    /**
     * created subscribes first and calls loadData last; calendar must be acquired before loadData,
     * because its ten-minute check and refreshData read it.
     */
    override fun created() {
        super.created()
        taskTool = TaskTool(this.pager)
        calendar = acquireModule("KRCalendarModule")
         // The plain and SHY-prefixed event names go to the same handler, and each subscription id
         // is stored under its own name; exceptions thrown inside a handler are caught and
         // dropped.
         callbackRefs["updateTimeline"] = (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(pager, "updateTimeline") {
             try {
                this.updateTimeline(it)
             } catch (e: Throwable) {
             }
         }

        callbackRefs["SHY:com.tencent.shy.commentSystem:updateTimeline"] = (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(pager, "SHY:com.tencent.shy.commentSystem:updateTimeline") {
            try {
                this.updateTimeline(it)
            } catch (e: Throwable) {
            }
        }

        callbackRefs["onMyFriendsListRefresh"] = (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(pager, "onMyFriendsListRefresh") {
            try {
                // Zeroing the timestamp means a later loadData will not take the ten-minute
                // shortcut; refreshData still returns early while requests are in flight.
                lastRefreshTime = 0
                this.refreshData()
            } catch (e: Throwable) {
            }
        }

        callbackRefs["SHY:com.tencent.shy.commentSystem:onMyFriendsListRefresh"] = (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(pager, "SHY:com.tencent.shy.commentSystem:onMyFriendsListRefresh") {
            try {
                lastRefreshTime = 0
                this.refreshData()
            } catch (e: Throwable) {
            }
        }

         // Acts only when both commentId and subject_id are present: it refetches that subject and
         // its comments, then stamps lastRefreshTime so that an appearance within ten minutes
         // skips a full refresh.
         callbackRefs["newComment"] = (acquireModule("KRNotifyModule") as NotifyModule).addNotify("newComment",false) {
             try {
                 if(it != null && it.has("commentId") && it.has("subject_id")) {
                     val commentId = it.optString("commentId")
                     val subjectId = it.optString("subject_id")
                     updateSubject(subjectId,commentId)
                     lastRefreshTime = calendar.newCalendarInstance().timeInMillis()
                 }
             } catch (e: Throwable) {
             }
         }

        // Only records the id; the fetch happens on the next appearance.
        callbackRefs["openSubject"] = (acquireModule("KRNotifyModule") as NotifyModule).addNotify("openSubject",false) {
            try {
                if(it != null && it.has("subject_id")){
                    openSubject = it.optString("subject_id")
                }
            } catch (e: Throwable) {
            }
        }

        // A like completes the current task only when its act_tid is "4"; other tasks ignore
        // likes.
        callbackRefs["shequ_like_event"] = (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(pager, "shequ_like_event") {
            if(taskInfo != null){
                when(taskInfo?.act_tid){
                    "4"->{
                        completeTask(taskInfo!!)
                    }
                }
            }
        }

        this.loadData()
    }

    /**
     * With a non-null reward it shows the reward text and stores the task's back url; with null it
     * shows a toast. In both cases taskInfo is cleared, so the same task is not completed a second
     * time.
     */
    private fun completeTask(taskInfo: TaskInfo) {
        TaskTool(this.pager).completeTask(taskInfo){
            if(it != null){
                awardTips = "${it.reward_desc}"
                pop_result_back_url = taskInfo.pop_result_back_url ?: ""
            }else {
                (acquireModule("HRBridgeModule") as BridgeModule).toast("奖励已发放完毕，请明天再来")
            }
            this@SquareComposeView.taskInfo = null
        }
    }

    /**
     * Sends two independent requests: the subject answer replaces the list entry, and the comments
     * answer fills the entry's comment list; either may arrive first.
     */
    private fun updateSubject(subjectId: String,commentId: String) {
        requestSubject(subjectId)
        requestComments(subjectId,commentId)
    }

    private fun requestSubject(subjectId: String){
        val jsonParams = JSONObject().apply {
            put("subjectid", subjectId)
            put("subject_id", subjectId)
        }
        // Ids of exactly 24 characters use the first endpoint and all others use the news
        // endpoint; requestComments and formatComment use the same length test.
        val subjectUrl = if(subjectId.length == 24){
            "https://api.stockcircle.example/group/newstockgroup/RssService2/getRssSubjectById"
        }else {
            "https://api.stockcircle.example/group/newstockgroup/rssNewsService/getNewsSubject"
        }
        QSRequest(pager).requestPost(
            subjectUrl,
            jsonParams,
                requestSubjectCallback(refs = this),
        )
    }

    private fun requestComments(subjectId: String,commentId: String){
        // Asks for the first 10 comments, starting from empty cursors.
        var params = JSONObject().apply {
            put("subjectid", subjectId)
            put("subject_id", subjectId)
            put("last", "")
            put("begin", "")
            put("num", 10)
            put("limit", 10)
        }

        val commentsUrl = if(subjectId.length == 24) {
            "https://api.stockcircle.example/group/newstockgroup/RssService/getRssCommentListBySubjectId"
        }else {
            "https://api.stockcircle.example/group/newstockgroup/rssNewsService/getNewsCommentListBySubjectId"
        }

        (acquireModule("HRBridgeModule") as BridgeModule).log("更新数据 请求评论： ")

        QSRequest(pager).requestPost(
            commentsUrl,
            params,
            requestCommentsCallback(commentId = commentId,refs = this,subjectId = subjectId),
        )
    }

    /**
     * Decodes the payload into TimelineData, ignoring unknown keys, and takes parent_id before id
     * as the subject id. With no type it schedules a refetch; otherwise it scans the list and
     * patches matching items. Any exception, including a decode failure, ends the update silently.
     */
    private fun updateTimeline(it: JSONObject?) {
        try {
            (acquireModule("HRBridgeModule") as BridgeModule).log("收到通知： $it")
            it?.let {
                val data = Json { ignoreUnknownKeys = true }.decodeFromString<TimelineData>(it.toString())
                val subjectId = data.parent_id ?: data.id
                if(subjectId != null){
                    if(data.type.isNullOrBlank()){
                        // With a blank type, the subject and its comments are refetched after 2000
                        // ms.
                        setTimeout(BridgeManager.currentPageId,2000){
                            updateSubject(subjectId, "")
                        }
                    }else {
                        // The loop walks a copy of the list, so replacing items keeps the indices
                        // valid. A follow update handles every matching item, and other paths return.
                        squareList.toList().forEachIndexed continueLoop@ {index,item->
                            if(data.type == "follow") {
                                // A follow update matches by author: every item whose origin
                                // user_id equals to_openid gets isFollow, and a missing isFollow
                                // counts as false.
                                if (item is SquareSubjectItem) {
                                    val uid = item.subjectItem?.origin?.user_id
                                    if (uid == data.to_openid) {
                                        val flag = data.isFollow ?: false
                                        item.subjectItem!!.isFollow = flag
                                        // The new wrapper shares the mutated subjectItem;
                                        // assigning it at the same index is what makes the list
                                        // see the change.
                                        squareList[index] = SquareSubjectItem().apply {
                                            subjectItem = item.subjectItem
                                        }
                                        (acquireModule("HRBridgeModule") as BridgeModule).log("更新关注： ")
                                        return@continueLoop
                                    }
                                }
                            }else if (item is SquareSubjectItem){
                                // Other types match by subject_id, and return@let stops the scan
                                // at the first match.
                                val subject_id = item.subjectItem?.origin?.subject_id
                                if(subject_id == subjectId) {
                                    if(data.type == "complaint"){
                                        // Removing and returning at once keeps the copied list's
                                        // indices valid for this single change.
                                        squareList.removeAt(index)
                                        return@let
                                    }else if(data.type == "comment" && data.comment_num != null) {
                                        // Takes the count from the payload, then refetches so the
                                        // comments themselves match it.
                                        item.commentsCnt = data.comment_num!!
                                        updateSubject(subjectId, "")
                                        return@let
                                    }else if(data.type == "like") {
                                        // The like id and count are copied from the payload, and a
                                        // missing value is stored as null.
                                        item.subjectItem!!.origin!!.like_id = data.like_id
                                        item.subjectItem!!.origin!!.like_num = data.like_num
                                        squareList[index] = SquareSubjectItem().apply {
                                            this.subjectItem = item.subjectItem
                                        }
                                        (acquireModule("HRBridgeModule") as BridgeModule).log("更新 like： ")
                                    }
                                    // A matching subject ends the scan, even when the type is none
                                    // of the handled ones.
                                    return@let
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Stops polling only if the view was still marked visible, then drops every event
     * subscription.
     */
    override fun viewDestroyed() {
        if(viewAppear) {
            viewAppear = false
            stopPollQt()
        }
        unRegister()
    }

    /**
     * Each stored pair is passed as name and id to unSubscribeEvent; clearing the map afterwards
     * makes a second call do nothing.
     */
    private fun unRegister(){
        if(callbackRefs.isNotEmpty()) {
            callbackRefs.forEach{
                (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(pager, it.key, it.value)
            }
            callbackRefs.clear()
        }
    }

    /**
     * The body runs once per appearance: it loads data, starts quote polling, sends the two
     * tracking events, applies tasks and opens a pending subject. promoteHeldItems runs on every
     * call.
     */
    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d("Square", "viewDidAppear")
        if (!viewAppear) {
            viewAppear = true
            this.loadData()
            this.startPollQt()
            // 曝光埋点
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("community_square_entry")
            // 展示埋点
            pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("shequ_shouye_retie_hot_subject_show")
            // Only act_tid 31, 57, 4 and 29 are taken. Task 31 is stored without tips, and 57 also
            // scrolls the list to the top. 57 and 29 store transmitInfo as taskParams in storage
            // and in global memory; the others clear it there; transmitInfo in memory is always
            // cleared.
            taskTool?.checkNewTask { newTask ->
                newTask?.let { _taskInfo ->
                    if(_taskInfo.act_tid == "31" || _taskInfo.act_tid == "57" || _taskInfo.act_tid == "4" || _taskInfo.act_tid == "29") {
                        taskInfo = _taskInfo
                        if(_taskInfo.act_tid != "31") {
                            doTask()
                        }

                        if(_taskInfo.act_tid == "57") {
                            squareListView?.getView()?.apply {
                                (this as ScrollerView<*, *>).setContentOffset(0f, 0f, false)
                            }
                        }

                        if(_taskInfo.act_tid == "57" || _taskInfo.act_tid == "29") {
                            acquireModule<TPStorageModule>("KuiklyStorageModule").putItem("taskParams",  _taskInfo.transmitInfo ?: "" )
                            acquireModule<TPStorageModule>("KuiklyStorageModule").putGlobalMemoryItemNoWrap("taskParams",  _taskInfo.transmitInfo ?: "" )
                        }else {
                            acquireModule<TPStorageModule>("KuiklyStorageModule").putItem("taskParams",  "" )
                            acquireModule<TPStorageModule>("KuiklyStorageModule").putGlobalMemoryItemNoWrap("taskParams",  "" )
                        }
                        acquireModule<TPStorageModule>("KuiklyStorageModule").putMemoryItem("transmitInfo",  "" )
                       
                    }
                }
            }

            // A stored 57 or 29 task is checked with the server. The callback tests act_tid again
            // because taskInfo may have changed meanwhile, and a null result also clears
            // taskParams.
            if(taskInfo != null){
                if(taskInfo?.act_tid == "57" || taskInfo?.act_tid == "29"){
                    taskTool?.checkRemoteTaskStatus(taskInfo) { newTask ->
                        if(taskInfo?.act_tid == "57" || taskInfo?.act_tid == "29"){
                            taskInfo = newTask
                            if(taskInfo == null){
                                acquireModule<TPStorageModule>("KuiklyStorageModule").putItem("taskParams", "" )
                                acquireModule<TPStorageModule>("KuiklyStorageModule").putGlobalMemoryItemNoWrap("taskParams", "" )
                            }
                        }
                    }
                }
            }

            // Refetches the subject named by the openSubject notification once, then forgets it.
            if(openSubject.isNotBlank()){
                updateSubject(openSubject, "")
            }
            openSubject = ""
        }
        ReportUtils.promoteHeldItems(pager)
    }

    /**
     * The tip for 57 stays; the tips for 4 and 29 are cleared after 1200 ms. Other act_tid values
     * leave taskTips as it was.
     */
    private fun doTask(){
        if(taskInfo?.act_tid == "57"){
            taskTips = "去【股友圈】完成任务"
        } else if(taskInfo?.act_tid == "4") {
            taskTips = "点赞一条股票社区评论"
            setTimeout(BridgeManager.currentPageId,1200){
               taskTips = ""
            }
        }else if(taskInfo?.act_tid == "29") {
            taskTips =  "任意阅读一篇帖子，分享给朋友"
            setTimeout(BridgeManager.currentPageId,1200){
                taskTips = ""
            }
        }
    }

    /**
     * A 57 task outlives the tab being hidden, keeping both its timer and taskInfo; any other task
     * is cancelled. Tips are cleared, polling stops, and explored items are reported.
     */
    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d("Square", "viewDidDisappear")
        if (viewAppear) {
            if(taskInfo?.act_tid != "57"){
                taskRef?.getView()?.cancelTask()
                taskInfo = null
            }
            awardTips = ""
            taskTips = ""

            viewAppear = false
            this.stopPollQt()
            ReportUtils.reportExploredItems(pager)
        }
    }

    /**
     * The follow list is refetched when the stored lastedId differs from friendsId, or on the
     * first read when it does not. A refresh less than ten minutes old only refetches the follow
     * list. Example: refreshed at t, loaded at t+5 min gives the follow list only; at t+11 min
     * refreshData runs.
     */
    fun loadData() {
        acquireModule<TPStorageModule>("KuiklyStorageModule").getItem("friend_lastedId_key") { it ->
            var isRefresh = false
            try {
                // A non-JSON value or a missing lastedId key leaves lastedId null, so only the
                // first-load branch below can fetch.
                val obj = it as? JSONObject
                val lastedId = obj?.takeIf { it.has("lastedId") }?.optString("lastedId")
                if (lastedId != null && friendsId != lastedId) {
                    friendsId = lastedId
                    this.getRssFollowList()
                    isRefresh = true
                }
            } catch (_: Throwable) {
            }

            if (!isRefresh && !friendsLoaded) {
                this.getRssFollowList()
            }
            friendsLoaded = true
        }

        if (lastRefreshTime != 0L) {
            val now = calendar.newCalendarInstance().timeInMillis()
            // 10 * 60 * 1000 = 600000 ms, the window in which a full refresh is skipped.
            if ((now - lastRefreshTime) < 10 * 60 * 1000) {
                if (friendsLoaded) {
                    this.getRssFollowList()
                }
                return
            }
        }

        this.refreshData()
    }

    /**
     * Clears any pending timer first, so at most one is scheduled. The callback empties the id,
     * polls, and schedules again only while the view is visible, which gives one poll every 5000
     * ms.
     */
    private fun startPollQt() {
        if (qtPollTimer.isNotEmpty()) {
            clearTimeout(qtPollTimer)
            qtPollTimer = ""
        }
        qtPollTimer = setTimeout(1000 * 5) {
            qtPollTimer = ""
            this.pollQt()
            if (viewAppear) {
                this.startPollQt()
            }
        }
    }

    private fun stopPollQt() {
        if (qtPollTimer.isNotEmpty()) {
            clearTimeout(qtPollTimer)
            qtPollTimer = ""
        }
    }

    /**
     * The start time is recorded before super.willInit, so the base class's init work counts
     * toward the launch time.
     */
    override fun willInit() {
        LaunchTimer.recordSquareTabStart()
        KLog.d("Square", "SquareTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The beacon is sent only when recordSquareTabEnd returns true; otherwise layout passes
        // report nothing.
        if (LaunchTimer.recordSquareTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .reportBeacon(
                    event = "square_tab_launch_time",
                    props = hashMapOf(
                        "open_time" to LaunchTimer.getSquareTabLaunchTime().toString()
                    )
                )
        }
    }

    /**
     * Returns while any request is in flight. Otherwise it stamps the time, requests the hot list,
     * requests the follow list once friends were loaded, and requests the main list after user
     * info arrives, because recom_off comes from it.
     */
    fun refreshData() {
        if (requestingCount != 0) {
            return
        }

        lastRefreshTime = calendar.newCalendarInstance().timeInMillis()
        // 初始化社区数据
        this.getHotList()

        if (friendsLoaded) {
            this.getRssFollowList()
        }

        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo {
            val userInfo = it as? JSONObject
            this.getList(userInfo)
        }
    }

    fun getHotList() {
        // Each of the three refresh requests adds one here, and endRequest undoes it.
        requestingCount++
        QSRequest(pager).requestGet(
            "https://api.stockcircle.example/group/newstockgroup/RssService2/hotIndexBanner",
            JSONObject(),
            null,
            HotListCallback(RequestHandler(), this),
        )
    }

    fun getRssFollowList(){
        // The cursor is read once and passed to the handler, so the handler knows which begin its
        // answer belongs to.
        val begin = this.friendsId
        requestingCount++
        val jsonParams = JSONObject().apply {
            put("begin", begin)
            put("unReadNum",1)
            put("limit", 10)
        }

        QSRequest(pager).requestPost(
            "https://api.stockcircle.example/group/newstockgroup/RssService2/getRssListFollow",
            jsonParams,
            RssFollowListCallback(RequestHandler(), this, begin),
        )
    }

    fun getList(userInfo: JSONObject?) {
        // Each full list load restarts paging at 0, and refreshTime marks when it began.
        pageNum = 0
        requestingCount++
        val params = JSONObject().apply {
            put("order", "operate")
            put("visible", "1")
            put("withmini", 1)
            put("withpk", 1)
            put("withbanner", 1)
            put("grey87", 1)
            put("pageNum", pageNum)
            // recom_off is taken from the user info; missing user info or a missing key sends 0.
            put("recom_off", userInfo?.optInt("recom_off") ?: 0)
            put("limit", 10)
        }
        this.refreshTime = DateTime.currentTimestamp()

        QSRequest(pager).requestPost(
            "https://api.stockcircle.example/group/newstockgroup/RssService2/commentIndex",
            params,
            GetListResponseHandler(RequestHandler(), this),
        )
    }

    /**
     * Each supported banner carries its target position in vorder. A position equal to the list
     * size is appended, a smaller one is inserted there, and a larger one waits for a later call
     * once the list has grown. Example: size 10 with vorders 3 and 12 puts the first at index 3
     * and skips the second. A non-numeric or negative vorder fails inside runCatching and is
     * skipped.
     */
    internal fun insertFeeds(){
        if(squareList.isEmpty() || feedsBanner.isEmpty()) return

        feedsBanner.forEach{
            if(isSupportFeeds(it)){
                val vorder = it.vorder
                if(vorder != null){
                    runCatching {
                        val vo = vorder.toInt()
                        if(!vorderArr.contains(vo)){
                            if(vo == squareList.size){
                                squareList.add(SquareBannerItem().apply {
                                    this.feedsBanner = it
                                })
                                vorderArr.add(vo)
                            }else if (vo < squareList.size){
                                squareList.add(vo, SquareBannerItem().apply {
                                    this.feedsBanner = it
                                })
                                vorderArr.add(vo)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fetches user info first, for recom_off, and then requests the next page.
     */
    internal fun getListMore() {
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo {
            val userInfo = it as? JSONObject
            this.getListMore(userInfo)
        }
    }

    private fun getListMore(userInfo: JSONObject?){
        // Load-more leaves requestingCount unchanged but stamps lastRefreshTime, which restarts
        // the ten-minute window.
        lastRefreshTime = calendar.newCalendarInstance().timeInMillis()

        val nextPageNum = pageNum + 1
        QSRequest(pager).requestPost(
            "https://api.stockcircle.example/group/newstockgroup/RssService2/commentIndex",
            JSONObject().apply {
                put("order", "operate")
                put("visible", "1")
                put("withmini", 1)
                put("withpk", 1)
                put("pageNum", nextPageNum)
                put("begin", begin)
                put("begin_score", begin_score)
                put("recom_off", userInfo?.optInt("recom_off") ?: 0)
                put("limit", 10)
            },
            GetListMoreResponseHandler(RequestHandler(), nextPageNum, this),
        )
    }

    /**
     * Converts each symbol with four regex passes. For example "us.X" becomes "usX", "jjX" becomes
     * "s_jjX", a .OQ/.N/.AM/.PS suffix is removed, and any remaining dot becomes "__", so "hk.X"
     * becomes "hk__X". keys and ukeys stay in the same order, so the handler can map quotes back.
     * r is the current time in seconds.
     */
    private fun pollQt() {
        if (stocks.isEmpty()) {
            return
        }
        val keys = stocks.keys.toList()
        // 股票代码转换为行情接口格式
        val ukeys = keys.map {
            it.replace("^us\\.?".toRegex(), "us").replace("^jj".toRegex(), "s_jj").replace("(\\.OQ|\\.N|\\.AM|\\.PS)".toRegex(), "").replace("\\.".toRegex(), "__")
        }
        val url = "https://quote.stockcircle.example/utf8"
        val calendar = acquireModule("KRCalendarModule") as CalendarModule
        val params = JSONObject().apply {
            put("fmt", "json")
            put("q", ukeys.joinToString(separator = ","))
            put("r", calendar.newCalendarInstance().timeInMillis() / 1000)
        }
        QSRequest(pager).requestGet(
            url,
            params,
            null,
            PollQtCallback(RequestHandler(), ukeys, keys, this),
        )
    }

    /**
     * Adds each related stock to the list under its symbol, creating the list on first sight, and
     * then polls once right away without waiting for the timer.
     */
    internal fun getQt(rss: List<SquareSubjectItem>) {
        for (item in rss) {
            item.relateStocks?.let {
                for (stockItem in it) {
                    if (!(stocks.containsKey(stockItem.symbol))) {
                        val s = mutableListOf<StockItem>()
                        s.add(stockItem)
                        stocks[stockItem.symbol] = s
                    } else {
                        val list = stocks[stockItem.symbol]!!
                        list.add(stockItem)
                    }
                }
            }
        }
        this.pollQt()
    }

    fun resetRefreshState(state:FooterRefreshEndState){
        // Does nothing if the footer view is not available.
        footerRefreshRef.getView()?.endRefresh(state)
    }

    /**
     * When the last in-flight request ends, the header refresh closes; on iOS this waits 100 ms.
     */
    fun endRequest(){
        requestingCount--
        if (requestingCount == 0) {
            if(pagerData.isIOS){
                setTimeout(100) {
                    refreshRef.getView()?.endRefresh()
                    refreshText = "刷新成功"
                }
            }else{
                refreshRef.getView()?.endRefresh()
                refreshText = "刷新成功"
            }
        }
    }

    override fun createEvent() = SquareComposeViewEvent()

    override fun createAttr() = SquareComposeViewAttr()
    
    /**
     * Children are added in this order; each vif pairs a condition piece with the builder it
     * shows.
     */
    override fun body(): ViewBuilder {
        return {
                newsListView(bodyPart1())
                View(bodyPart2())
                vif(bodyPart3(),bodyPart4())
                vif(bodyPart5(),bodyPart6())
                vif(bodyPart7(),bodyPart8())
                vif(bodyPart9(),bodyPart10())
                addColumn(bodyPart11())
        }
    }

    /**
     * A miniapp is always supported; post, topic and news need a non-blank id; any other type is
     * not.
     */
    private fun isSupportFeeds(feedsBanner: FeedsBanner):Boolean {
        var flag = false
        if(
            feedsBanner.type == "miniapp"
        ){
            flag =  true
        }else if (
            (feedsBanner.type == "post"
                || feedsBanner.type == "topic"
                || feedsBanner.type == "news") &&
            !feedsBanner.id.isNullOrBlank()
        ){
            flag = true
        }
        return flag
    }

    // body pieces, in the order body() places them
    private fun bodyPart1() = NewsTabListBlock(this)
    private fun bodyPart2() = SquareComposeViewOverlayBuilder(this)
    private fun bodyPart3() = SquareComposeViewTaskMatcher(this)
    private fun bodyPart4() = SquareComposeViewTimer(this)
    private fun bodyPart5() = SquareComposeViewTaskTipsVisible(this)
    private fun bodyPart6() = TaskBannerBuilder(this)
    private fun bodyPart7() = TaskBannerVisibility(this)
    private fun bodyPart8() = AwardBannerBuilder(this)
    private fun bodyPart9() = AwardBannerVisibility(this)
    private fun bodyPart10() = SquareComposeViewTaskRow(this)
    private fun bodyPart11() = SquareComposeViewColumnBuilder(this)

    // the square list's pieces (NewsTabListBlock)
    internal fun newsTabAttr() = SquareListAttrSetter(this)
    internal fun newsTabRef() = SquareListRefSetter(this)
    internal fun newsTabRefresh() = SquareRefreshSetter(this)
    internal fun newsTabHotPost() = SquareHotPostSetter(this)
    internal fun newsTabFriends() = SquareFriendsInfoSetter(this)
    /**
     * The provider is invoked here, so this returns its result rather than the provider itself.
     */
    internal fun newsTabLoopCount() = SquareListProvider(this)()
    internal fun newsTabLoopItem(loop: LazyLoopDirectivesView<SquareItem>, item: SquareItem, index: Int, count: Int) =
        SquareItemBuilder(this)(loop, item, index, count)
    internal fun newsTabVifCondition() = SquareListNotEmpty(this)
    internal fun footerRefreshRef() = FooterRefreshRefSetter(this)
    internal fun footerRefreshAttr() = FooterRefreshAttrSetter(this)
    internal fun footerRefreshEvent() = FooterRefreshEventSetter(this)

    /**
     * Answer of the subject request: the fetched subject replaces the list entry with the same id,
     * keeping its comments and stocks.
     */
    private fun requestSubjectCallback(refs: SquareComposeView): (SubjectDetailResponse?) -> Unit = { response ->
        val bean = response?.data?.content
        val index = refs.squareList.indexOfFirst {
            // The match needs a non-null bean, so a null or empty response leaves index -1 and
            // changes nothing.
            it is SquareSubjectItem && bean != null && it.subjectItem?.origin?.subject_id == bean.subject_id
        }
        if (index >= 0) {
            val old = refs.squareList[index] as SquareSubjectItem
            // Rebuilds the subject from the fetched bean and formats it, but isFollow and turnBean
            // are carried over from the entry being replaced.
            val subjectItem = SubjectItem(bean!!)
            formatSubject(subjectItem, refs.acquireModule<CodecModule>("KRCodecModule"))
            subjectItem.formatTime = formatPostDate(refs.pager, bean.created_at)
            subjectItem.operateTime = formatPostDate(refs.pager, bean.operate_time)
            subjectItem.isFollow = old.subjectItem?.isFollow ?: false
            subjectItem.turnBean = old.subjectItem?.turnBean
            // The new wrapper keeps the old position index, stocks, comments and count, so a
            // subject refetch does not drop what the comments request filled in.
            refs.squareList[index] = SquareSubjectItem().apply {
                this.index = old.index
                this.subjectItem = subjectItem
                relateStocks.addAll(old.relateStocks)
                commentList.addAll(old.commentList)
                commentsCnt = old.commentsCnt
            }
        }
    }

    /**
     * Answer of the comments request: the subject's first comments and its count are replaced by
     * the fetched ones; the new comment commentId opens unfolded.
     */
    private fun requestCommentsCallback(commentId: String, refs: SquareComposeView, subjectId: String): (SubjectCommentsResponse?) -> Unit = { response ->
        val data = response?.data
        val item = refs.squareList.firstOrNull {
            // The entry is found by subject_id; a missing response or a subject no longer in the
            // list changes nothing.
            it is SquareSubjectItem && it.subjectItem?.origin?.subject_id == subjectId
        } as SquareSubjectItem?
        if (data != null && item != null) {
            val codec = refs.acquireModule<CodecModule>("KRCodecModule")
            val comments = data.comment?.map {
                val commentItem = CommentItem(CommentBean(it.root_id, it.commentid, it.user_id, it.to_user, it.to_user_name,
                    it.content, it.image_list, it.user_name, it.vip_type, it.to_vip_type, it.check_label, it.link,
                    it.is_yb_answer, it.yb_disclaimer, it.status))
                formatComment(commentItem, codec, subjectId.length == 24)
                // Only the comment whose id equals commentId opens unfolded; an id that matches no
                // comment leaves every comment folded.
                WrapCommentItem(commentItem).apply { foldStatus = commentItem.origin.comment_id != commentId }
            } ?: listOf()
            item.commentList.clear()
            item.commentList.addAll(comments)
            // comment_cnt is used when it parses as an integer; otherwise the number of fetched
            // comments is used. Example: "37" gives 37, while null with 10 comments gives 10.
            item.commentsCnt = data.comment_cnt?.toIntOrNull() ?: comments.size
        }
    }

}

/**
 * Builder helper that adds a new SquareComposeView as a child and applies init to it.
 */
internal fun ViewContainer<*, *>.squareComposeView(init: SquareComposeView.() -> Unit) {
    addChild(SquareComposeView(), init)
}
