/*
 * Runs a community feed tab: on creation it subscribes to bridge events and native notifications
 * that patch or reload the feed, then calls loadData. A full reload goes through refreshData,
 * which starts the hot banner, followed-friends and main feed requests, each raising
 * requestingCount; endRequest lowers it and ends the pull-to-refresh at zero. Feed entries live in
 * the observable squareList, which the event handlers rewrite in place, and getListMore pages
 * further with begin, begin_score and pageNum + 1. Stocks attached to posts are collected in
 * stocks and polled through pollQt while viewAppear is true. callbackRefs holds every subscription
 * id so viewDestroyed can release them.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.timer.a
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.widget.timer.QSTimerTaskView
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.pages.community.data.FeedsBanner
import com.tencent.qqstock.kuikly.pages.community.data.TimelineData
import com.tencent.qqstock.kuikly.pages.community.square.editor.SubjectEditor
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo
import com.tencent.qqstock.kuikly.feature.community.util.TaskTool
import com.tencent.qqstock.kuikly.report.LaunchTimer
import kotlinx.serialization.json.Json

/**
 * Tab view whose state is reactive through the delegated properties, so assigning those properties
 * (or elements of squareList) is what the body sections react to.
 */
class SquareComposeView : QSBaseTabView<SquareComposeViewAttr, SquareComposeViewEvent>() {

    /**
     * Child view refs. The nullable ones are read with ?. and may stay unset; refreshRef and
     * footerRefreshRef are lateinit, so endRequest and resetRefreshState must not run before the
     * body has assigned them.
     */
    internal var taskRef: ViewRef<QSTimerTaskView>? = null
    internal lateinit var refreshRef: ViewRef<RefreshView>
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    internal var friendsInfo: ViewRef<FriendsInfoComposeView>? = null
    internal var hotPostRef: ViewRef<HotPostComposeView>? = null
    internal var recommendUsersRef: ViewRef<RecommendFriendsView>? = null

    /**
     * Assigned in created before loadData runs; loadData, refreshData, getListMore and the
     * newComment handler all read it and would throw before then.
     */
    private lateinit var calendar: CalendarModule
    /**
     * getList sends this value; getListMore sends pageNum + 1 and hands that number to its
     * callback, without changing this field itself.
     */
    internal var pageNum = 0
    /**
     * Millisecond stamp of the last full or paged load; 0 means "none", which makes the next
     * loadData do a full refresh.
     */
    private var lastRefreshTime: Long by a(ObservableThreadSafetyMode.a(), 0L)
    internal var squareList: ObservableList<SquareItem> by a(ObservableThreadSafetyMode.a())
        private set
    internal val feedsBanner: MutableList<FeedsBanner> = mutableListOf()
    internal var footerRefreshText: String by a(ObservableThreadSafetyMode.a(), "加载更多")
    internal var mFooterRefreshState: FooterRefreshState by a(ObservableThreadSafetyMode.a(), FooterRefreshState.REFRESHING)
    internal var refreshText: String by a(ObservableThreadSafetyMode.a(), "下拉刷新")
    /**
     * Count of in-flight requests started by getHotList, getRssFollowList and getList; refreshData
     * refuses to start while it is non-zero.
     */
    internal var requestingCount: Int by a(ObservableThreadSafetyMode.a(), 0)
    internal var hasMore = true
    
    /**
     * Paging cursors sent only by getListMore; they are not set anywhere in this class.
     */
    internal var begin_score = ""
    internal var begin = ""

    internal var lastFlowSourceShow = ""
    internal var allow_like: Boolean by a(ObservableThreadSafetyMode.a(), true)  //是否允许点赞
    internal var friendsId = ""

    internal var editorStatus: Boolean by a(ObservableThreadSafetyMode.a(), false) //编辑器状态
    internal var editorShortSecond: Boolean by a(ObservableThreadSafetyMode.a(), false) // 短贴的一念输入框
    internal var editorLongSecond: Boolean by a(ObservableThreadSafetyMode.a(), false) // 长贴的一念输入框
    private var editorShortPosition: Float by a(ObservableThreadSafetyMode.a(), 70f) // 一念的置顶皮肤的位置

    private var taskTool: TaskTool? = null

    // 是否已读取过本地缓存的好友 lastedId
    private var friendsLoaded = false

    /**
     * Maps a stock symbol to every StockItem that shows it, so one quote answer can update each of
     * them; the keys are what pollQt requests.
     */
    internal val stocks = HashMap<String, MutableList<StockItem>>()
    private var qtPollTimer = ""

    /**
     * Keyed by event or notify name, valued by the id the module returned; unRegister relies on
     * the key to choose which module removes the id.
     */
    private var callbackRefs = HashMap<String, String>()

    internal var taskInfo: TaskInfo? by a(ObservableThreadSafetyMode.a(), null)       //当前首页浮标
    internal var editor:SubjectEditor? = null
    internal var viewAppear = false
    /**
     * Subject id from the openSubject notify, kept until the next viewDidAppear fetches it and
     * clears it.
     */
    private var openSubject = ""
    /**
     * Stamped with the current time by getList each time the main feed is requested.
     */
    internal var refreshTime: Long by a(ObservableThreadSafetyMode.a(), DateTime.currentTimestamp())
        private set
    override fun created() {
        super.created()
        taskTool = TaskTool(pager)
        calendar = acquireModule<CalendarModule>("KRCalendarModule")
        // Each subscription id is stored under its event name so unRegister can release it; errors
        // inside a handler are swallowed so one bad payload does not break the page.
        callbackRefs["updateTimeline"] = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, "updateTimeline") { data ->
                try {
                    updateTimeline(data)
                }catch (e: Throwable){
                    // 占位异常捕获并忽略
                }
            }
        // The same updateTimeline handler is bound a second time under a namespaced event name, so
        // both senders patch the feed.
        callbackRefs["SHY:com.tencent.shy.commentSystem:updateTimeline"] = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, "SHY:com.tencent.shy.commentSystem:updateTimeline") { data ->
                try {
                    updateTimeline(data)
                }catch (e: Throwable){
                    // 占位异常捕获并忽略
                }
            }
            
        callbackRefs["onMyFriendsListRefresh"] = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, "onMyFriendsListRefresh") { data ->
                try {
                    // Zeroing first means that if refreshData returns early because requests are
                    // in flight, the next loadData still does a full refresh instead of honouring
                    // the 10 minute window.
                    lastRefreshTime = 0
                    refreshData()
                }catch (e: Throwable){
                    // 占位异常捕获并忽略
                }
            }
        callbackRefs["SHY:com.tencent.shy.commentSystem:onMyFriendsListRefresh"] = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, "SHY:com.tencent.shy.commentSystem:onMyFriendsListRefresh") { data ->
                try {
                    lastRefreshTime = 0
                    refreshData()
                }catch (e: Throwable){
                    // 占位异常捕获并忽略
                }
            }
        callbackRefs["newComment"] = acquireModule<NotifyModule>("KRNotifyModule")
            .addNotify("newComment", false) { data ->
                try {
                    // Both keys are required; a null payload or one missing either key is ignored.
                    if (data != null && data.has("commentId") && data.has("subject_id")){
                        val commentId = data.optString("commentId")
                        val subjectId = data.optString("subject_id")
                        updateSubject(subjectId,commentId)
                        // Stamping the time here makes a loadData in the next 10 minutes skip the
                        // full reload, since the commented subject was just refetched.
                        lastRefreshTime = calendar.newCalendarInstance().timeInMillis()
                    }
                }catch (e: Throwable){
                    // 占位异常捕获并忽略
                }
            }
        callbackRefs["openSubject"] = acquireModule<NotifyModule>("KRNotifyModule")
            .addNotify("openSubject", false) { data ->
                try {
                    if (data != null && data.has("subject_id")){
                        val subjectId = data.optString("subject_id")
                        openSubject = subjectId
                    }
                }catch (e: Throwable){
                    // 占位异常捕获并忽略
                }
            }

        // Runs after calendar is set and the subscriptions exist, so a reload can use the calendar
        // and events arriving during it are handled.
        loadData()
    }

    /**
     * Two independent requests: one refetches the subject itself, the other its first page of
     * comments; commentId goes only to the comments callback.
     */
    private fun updateSubject(subjectId: String,commentId: String) {
        requestSubject(subjectId)
        requestComments(subjectId, commentId)
    }

    private fun requestSubject(subjectId: String) {
        val param = JSONObject()
        param.put("subjectid", subjectId)
        param.put("subject_id", subjectId)
        // The id length selects the backend: a 24-character id uses the first endpoint, any other
        // length the second.
        val url = if (subjectId.length==24)
            "https://api.quotes.example/group/newstockgroup/RssService2/getRssSubjectById"
        else
            "https://api.quotes.example/group/newstockgroup/rssNewsService/getNewsSubject"

        var httpParam: JSONObject? = null
        val req = QSRequest(pager)
        val handler = RequestHandler()
        // param always holds two keys here, so the branch always runs and every value is sent as
        // its url-encoded string form.
        if (param.length() > 0) {
            httpParam = JSONObject()
            param.keys().forEach {
                val value = param.opt(it)
                if (value != null) {
                    httpParam.put(it, req.codecModule.urlEncode(value.toString()))
                }
            }
        }
        val headers = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }

        // The body goes in the fourth argument with true as the second, paired with the post
        // callback; getHotList and pollQt instead pass false with a query object in the third
        // slot.
        req.acquireModule.httpRequest(
            url, true, null, httpParam, headers, requestSubjectPostCallback(handler, this)
        )
    }

    private fun requestComments(subjectId: String,commentId: String) {
        val param = JSONObject()
        param.put("subjectid", subjectId)
        param.put("subject_id", subjectId)
        param.put("last", "")
        param.put("begin", "")
        // Empty last and begin with num and limit 10 ask for the first 10 comments of the subject.
        param.put("num", 10)
        param.put("limit", 10)

        val url = if (subjectId.length==24)
            "https://api.quotes.example/group/newstockgroup/RssService/getRssCommentListBySubjectId"
        else
            "https://api.quotes.example/group/newstockgroup/rssNewsService/getNewsCommentListBySubjectId"

        var httpParam: JSONObject? = null
        // Logged through the host bridge module before the request is made.
        acquireModule<BridgeModule>("HRBridgeModule").log("更新数据 请求评论： ")
        val req = QSRequest(pager)
        val handler = RequestHandler()
        if (param.length() > 0) {
            httpParam = JSONObject()
            param.keys().forEach {
                val value = param.opt(it)
                if (value != null) {
                    httpParam.put(it, req.codecModule.urlEncode(value.toString()))
                }
            }
        }
        val headers = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }

        req.acquireModule.httpRequest(
            url, true, null, httpParam, headers,
            requestCommentsPostCallback(handler,commentId, this,subjectId)
        )
    }


    /**
     * Decodes the event into TimelineData, ignoring unknown keys, then patches matching entries of
     * squareList. A null payload leaves update null, so update!! throws and the outer catch drops
     * the event.
     */
    private fun updateTimeline(data: JSONObject?) {
        try {
            acquireModule<BridgeModule>("HRBridgeModule").log("收到通知： $data")
            var update: TimelineData? = null
            if (data != null) {
                val decodeJson = Json { ignoreUnknownKeys = true }
                val dataJson = data.toString()
                update = decodeJson.decodeFromString<TimelineData>(dataJson)
            }
            // parent_id wins over id when both are present; with neither there is nothing to match
            // and the event is dropped.
            val subject_id = update!!.parent_id ?: update.id
            if(subject_id==null) return
            // An event without a type only refetches the subject, handed to a with the current
            // page id and 2000, and touches no list entry.
            if(update.type.isNullOrBlank()) {
                a(BridgeManager.currentPageId, 2000) {
                    updateSubject(subject_id, "")
                }
                return
            }

            // The size is read once; this is safe because the only removal is followed by an
            // immediate return.
            val leng = squareList.size

            // A follow event updates every post by that author; the other branches return after
            // their first match.
            for (i in 0 until leng) {
                // Follow events match on the author's user_id, not on the post id.
                if(update.type == "follow") {
                    // Only subject entries carry an author; other item kinds are skipped by follow
                    // events.
                    if (squareList[i] is SquareSubjectItem) {
                        val user_id = (squareList[i] as SquareSubjectItem).subjectItem?.origin?.user_id
                        if (user_id == update.to_openid) {
                            (squareList[i] as SquareSubjectItem).subjectItem!!.setFollow(update.isFollow == true)
                            // Writing a fresh wrapper into index i is what changes the observable
                            // list; mutating subjectItem alone leaves the list element itself
                            // unchanged.
                            val item: SquareSubjectItem =  SquareSubjectItem().apply {
                                subjectItem = (squareList[i] as SquareSubjectItem).subjectItem
                            }
                            squareList[i] = item

                            acquireModule<BridgeModule>("HRBridgeModule").log("更新关注： ")
                        }
                    }
                    // Keeps scanning so every post by the followed author is updated, and never
                    // reaches the id match below.
                    continue
                }
                if (squareList[i] is SquareSubjectItem) {
                    val id = (squareList[i] as SquareSubjectItem).subjectItem?.origin?.subject_id
                    if (id == subject_id) {
                        // 删除贴子
                        if (update.type == "complaint") {
                            // A complaint removes the entry; the return after this branch stops
                            // the loop before indices shift.
                            squareList.removeAt(i)
                        } else if (update.type == "comment") {
                            // A comment event without comment_num changes nothing and still ends
                            // the scan at the return below.
                            if (update.comment_num != null) {
                                (squareList[i] as SquareSubjectItem).commentsCnt = update.comment_num!!
                                // Refetches the subject and its first comments so the entry shows
                                // fresh data, not only the new count.
                                updateSubject(subject_id,"")
                                return
                            }
                        } else if (update.type == "like") {
                            // 更新点赞数
                            (squareList[i] as SquareSubjectItem).subjectItem!!.origin!!.like_id = update.like_id
                            (squareList[i] as SquareSubjectItem).subjectItem!!.origin!!.like_num = update.like_num
                            // Like counts are written into the shared origin, then the entry is
                            // replaced by a new wrapper so the list sees a change.
                            val item: SquareSubjectItem =  SquareSubjectItem().apply {
                                subjectItem = (squareList[i] as SquareSubjectItem).subjectItem
                            }
                            squareList[i] = item


                            acquireModule<BridgeModule>("HRBridgeModule").log("更新 like： ")
                        }

                        return
                    }
                }
            }
        } catch (err: Throwable) {
        }
    }

    /**
     * Polling is stopped only if the view was still marked visible; subscriptions are released in
     * every case.
     */
    override fun viewDestroyed() {
        if(viewAppear){
            viewAppear = false
            stopPollQt()
        }
        unRegister()
    }

    private fun unRegister(){
        // Clearing afterwards makes a second call a no-op.
        if(callbackRefs.isNotEmpty()){
            // Ids that came from NotifyModule.addNotify are removed through NotifyModule, and all
            // others through EventModule.
            callbackRefs.forEach { kv ->
                if (kv.key == "newComment" || kv.key == "openSubject") {
                    acquireModule<NotifyModule>("KRNotifyModule").removeNotify(kv.key, kv.value)
                } else {
                    acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager, kv.key, kv.value)
                }
            }
            callbackRefs.clear()
        }
    }

    /**
     * The guard keeps repeated appear calls from reloading, restarting polling or re-reporting
     * while already visible.
     */
    override fun viewDidAppear() {
        if(!viewAppear){
            viewAppear = true
            loadData()
            startPollQt()
            (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("community_square_entry")
            (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("shequ_shouye_retie_hot_subject_show")
            // Only a task whose act_tid is "31" is kept as the floating task, and then the stored
            // transmitInfo memory item is emptied.
            taskTool?.checkNewTask{ task ->
                if(task?.act_tid == "31"){
                    taskInfo = task
                    acquireModule<TPStorageModule>("KuiklyStorageModule").putMemoryItem("transmitInfo", "")
                }
            }
            // Fetches a subject requested by the openSubject notify while the view was hidden,
            // then drops the request so it runs once.
            if(openSubject.isNotBlank()) updateSubject(openSubject,"")
            openSubject = ""
        }

        // Called on every appear, outside the viewAppear guard.
        ReportUtils.a(pager)
    }

    /**
     * Cancels the task view's work, drops taskInfo and stops polling, all only if the view was
     * marked visible.
     */
    override fun viewDidDisappear() {
        if(viewAppear){
            taskRef?.view?.cancelTask()
            taskInfo = null
            viewAppear = false
            stopPollQt()
            ReportUtils.b(pager)
        }
    }

    /**
     * Starts two independent paths: the stored friend lastedId callback, and the refresh window
     * check. The storage callback may run after this method returns, so friendsLoaded can still be
     * false at the window check on the first call.
     */
    fun loadData() {
        val module = acquireModule<TPStorageModule>("KuiklyStorageModule")
        module.getItem("friend_lastedId_key") {
            var reload = false
            try {
                if (it != null && it is JSONObject && it.has("lastedId")) {
                    val lastedId = it.optString("lastedId")
                    // A changed stored id becomes the new begin cursor and triggers a friends
                    // fetch; reload stops the fallback below from fetching twice.
                    if(friendsId != lastedId){
                        friendsId = lastedId
                        getRssFollowList()
                        reload = true
                    }
                }
            } catch (err: Throwable) {
            }
            // On the first callback with no usable stored id, the friends list is still fetched
            // once.
            if(!reload && !friendsLoaded){
                getRssFollowList()
            }
            friendsLoaded = true
        }
        // Within 10 * 60 * 1000 = 600000 ms of the last load only friends are refetched; for
        // example a load 300000 ms ago skips refreshData, while one 700000 ms ago reloads
        // everything.
        if(lastRefreshTime != 0L){
            val nowTime = calendar.newCalendarInstance().timeInMillis()
            if (nowTime - lastRefreshTime < 10 * 60 * 1000) {
                if(friendsLoaded) getRssFollowList()
                return
            }
        }
        refreshData()
    }

    /**
     * Any pending id is passed back to a and cleared before a new one is taken, so only one id is
     * held at a time.
     */
    private fun startPollQt() {
        if(qtPollTimer.isNotEmpty()){
            a(qtPollTimer)
            qtPollTimer = ""
        }
        // The callback clears the id, polls, and calls startPollQt again only while viewAppear is
        // true, so hiding the view ends the chain.
        qtPollTimer = a(5000) {
            qtPollTimer = ""
            pollQt()
            if(viewAppear){
                startPollQt()
            }
        }
    }

    /**
     * Does nothing when no id is held.
     */
    private fun stopPollQt() {
        if(qtPollTimer.isNotEmpty()){
            a(qtPollTimer)
            qtPollTimer = ""
        }
    }

    /**
     * The start is recorded before the base init so the measured time covers it.
     */
    override fun willInit() {
        // 记录广场页初始化开始时间
        LaunchTimer.recordSquareTabStart()
        KLog.d("Square", "SquareTabView willInit")
        super.willInit()
    }
    
    /**
     * The launch time is reported only when recordSquareTabEnd returns true.
     */
    override fun viewDidLayout() {
        super.viewDidLayout()
        // 记录广场页初始化结束时间并上报
        if (LaunchTimer.recordSquareTabEnd()) {
            val launchTime = LaunchTimer.getSquareTabLaunchTime()
            val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            reportModule.reportBeacon("square_tab_launch_time", hashMapOf(
                "open_time" to launchTime.toString()
            ))
        }
    }

    

    /**
     * Returns at once while any counted request is pending, so overlapping pulls do not start a
     * second set.
     */
    fun refreshData() {
        if(requestingCount != 0){
            return
        }
        lastRefreshTime = calendar.newCalendarInstance().timeInMillis()
        // Friends are fetched only after loadData's storage callback has run once, so the begin
        // cursor is known; the main feed waits for user info to read recom_off.
        getHotList()
        if(friendsLoaded) getRssFollowList()
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { data ->
            getList(data)
        }
    }

    /**
     * Sends an empty query object with the false flag and no Content-Type header, unlike the
     * form-encoded requests.
     */
    fun getHotList() {
        requestingCount++
        val req = QSRequest(pager)
        val param = JSONObject()

        val handler = RequestHandler()
        val url = "https://api.quotes.example/group/newstockgroup/RssService2/hotIndexBanner"
        val headers = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("user-agent", "axios")
        }
        req.acquireModule.httpRequest(url, false, param, null, headers, getHotListGetCallback(handler, this))
    }

    /**
     * The cursor is copied into begin and passed to the callback, so the callback sees the value
     * used for this request even if friendsId changes meanwhile.
     */
    fun getRssFollowList() {
        val begin = friendsId
        requestingCount++
        val req = QSRequest(pager)
        val param = JSONObject()
        param.put("begin", begin)
        param.put("unReadNum", 1)
        param.put("limit", 10)

        val handler = RequestHandler()
        val url = "https://api.quotes.example/group/newstockgroup/RssService2/getRssListFollow"
        var httpParam: JSONObject? = null
        if (param.length() > 0) {
            httpParam = JSONObject()
            param.keys().forEach {
                val value = param.opt(it)
                if (value != null) {
                    httpParam.put(it, req.codecModule.urlEncode(value.toString()))
                }
            }
        }
        var headers: JSONObject? = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }

        req.acquireModule.httpRequest(url, true, null, httpParam, headers, getRssFollowListPostCallback(handler, this, begin))
    }

    /**
     * recom_off is taken from user info and is 0 when the info is null or lacks the key; pageNum
     * is sent as it stands in the field.
     */
    fun getList(userInfo: JSONObject?) {
        requestingCount++
        val param = JSONObject()
        param.put("order", "operate")
        param.put("visible", "1")
        param.put("withmini", 1)
        param.put("withpk", 1)
        param.put("withbanner", 1)
        param.put("grey87", 1)
        param.put("pageNum", pageNum)
        param.put("recom_off", userInfo?.optInt("recom_off") ?: 0)
        param.put("limit", 10)

        // Set before the request is sent, so it marks when the feed was asked for.
        refreshTime = DateTime.currentTimestamp()

        val req = QSRequest(pager)
        val handler = RequestHandler()
        val url = "https://api.quotes.example/group/newstockgroup/RssService2/commentIndex"
        var httpParam: JSONObject? = null
        if (param.length() > 0) {
            httpParam = JSONObject()
            param.keys().forEach {
                val value = param.opt(it)
                if (value != null) {
                    httpParam.put(it, req.codecModule.urlEncode(value.toString()))
                }
            }
        }
        var headers: JSONObject? = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }

        req.acquireModule.httpRequest(url, true, null, httpParam, headers, getListPostCallback(handler, this))
    }

    /**
     * Inserts supported banners at their vorder position. With 10 entries, "3" inserts at index 3,
     * "10" appends and "12" is skipped; a non-numeric or negative value throws inside runCatching
     * and is skipped. Each insert shifts later positions, so banner order matters.
     */
    internal fun insertFeeds(){
        if(squareList.isEmpty() || feedsBanner.isEmpty()) return
        feedsBanner.forEach { feed->
            if(isSupportFeeds(feed)){
                val vorder = feed.vorder
                vorder?.let { orderString ->
                    kotlin.runCatching {
                        val order = orderString.toInt()
                        if(order == squareList.size){
                            val item: SquareBannerItem =  SquareBannerItem().apply {
                                feedsBanner = feed
                            }
                            squareList.add(item)
                        }else if(order < squareList.size){
                            val item: SquareBannerItem =  SquareBannerItem().apply {
                                feedsBanner = feed
                            }
                            squareList.add(order, item)
                        }
                    }
                }
            }
        }
    }

    /**
     * User info is fetched first so the next page uses the current recom_off.
     */
    internal fun getListMore() {
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { userInfo ->
            getListMore(userInfo)
        }
    }

    /**
     * The local pageNum shadows the field, so the field is not advanced here; unlike getList, no
     * banner flag is sent and requestingCount is not raised.
     */
    private fun getListMore(userInfo: JSONObject?) {
        lastRefreshTime = calendar.newCalendarInstance().timeInMillis()
        val pageNum = this.pageNum + 1
        val param = JSONObject()
        param.put("order", "operate")
        param.put("visible", "1")
        param.put("withmini", 1)
        param.put("withpk", 1)
        param.put("pageNum", pageNum)
        param.put("begin", begin)
        param.put("begin_score", begin_score)
        param.put("recom_off", userInfo?.optInt("recom_off") ?: 0)
        param.put("limit", 10)

        val req = QSRequest(pager)
        var httpParam: JSONObject? = null
        val handler = RequestHandler()
        if (param.length() > 0) {
            httpParam = JSONObject()
            param.keys().forEach {
                val value = param.opt(it)
                if (value != null) {
                    httpParam.put(it, req.codecModule.urlEncode(value.toString()))
                }
            }
        }
        val url = "https://api.quotes.example/group/newstockgroup/RssService2/commentIndex"
        var headers: JSONObject? = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }

        req.acquireModule.httpRequest(url, true, null, httpParam, headers, getListMorePostCallback(handler, pageNum, this))
    }

    /**
     * Does nothing when no stock has been collected.
     */
    private fun pollQt() {
        if(stocks.isEmpty()){
            return
        }
        val symbols: MutableList<String> = mutableListOf()
        stocks.keys.forEach { symbol ->
            var qt = symbol.replace(Regex("^us\\.?"), "us")
            qt = qt.replace(Regex("^jj"), "s_jj")
            qt = qt.replace(Regex("(\\.OQ|\\.N|\\.AM|\\.PS)"), "")
            qt = qt.replace(Regex("\\."), "__")
            symbols.add(qt)
        }
        val module = acquireModule<CalendarModule>("KRCalendarModule")
        val query = JSONObject().apply {
            put("fmt", "json")
            put("q", symbols.joinToString(","))
            // The r value is the current time in whole seconds.
            put("r", module.newCalendarInstance().timeInMillis() / 1000)
        }
        val req = QSRequest(pager)
        val handler = RequestHandler()
        val headers: JSONObject? = JSONObject().apply {
            put("referer", "http://web.quotes.example")
            put("user-agent", "axios")
        }
        // The rewritten symbols and the original keys are both read from the same map in the same
        // order, so the callback can pair them by index.
        req.acquireModule.httpRequest("https://realtime.quotes.example/utf8", false, query, null, headers, pollQtGetCallback(handler, symbols, stocks.keys.toList(), this))
    }

    /**
     * Adds every related stock of the given items under its symbol, keeping duplicates so each
     * displayed item can be updated, then polls at once.
     */
    internal fun getQt(rss: List<SquareSubjectItem>) {
        rss.forEach { item ->
            item.relateStocks?.let {
                it.forEach { stock ->
                    if (!stocks.containsKey(stock.symbol)) {
                        stocks[stock.symbol] = mutableListOf(stock)
                    } else {
                        stocks[stock.symbol]!!.add(stock)
                    }
                }
            }
        }
        pollQt()
    }

    /**
     * Ends the footer refresh with the given state when the footer view exists.
     */
    fun resetRefreshState(state: FooterRefreshEndState) {
        footerRefreshRef.view?.let {
            it.endRefresh(state)
        }
    }

    /**
     * Only the last outstanding request, when the count reaches 0, ends the pull refresh and sets
     * the success text.
     */
    fun endRequest() {
        requestingCount--
        if (requestingCount == 0) {
            refreshRef.view?.let {
                it.endRefresh()
            }
            refreshText = "刷新成功"
        }
    }

    override fun createEvent(): SquareComposeViewEvent {
        return SquareComposeViewEvent()
    }

    override fun createAttr(): SquareComposeViewAttr {
        return SquareComposeViewAttr()
    }

    /**
     * Builds the body in a fixed order: the news list, a div, a condition whose else branch is
     * bodyConditionElse, then a column.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            bodyNewsList(ctx)
            bodyDiv(ctx)
            bodyCondition(ctx) {bodyConditionElse(ctx) }
            bodyColumn(ctx)
        }
    }

    /**
     * 是否支持该类型的 feeds
     */
    private fun isSupportFeeds(feedsBanner: FeedsBanner): Boolean {
        // A miniapp banner is always supported; post, topic and news banners need a non-blank id;
        // any other type, null included, is rejected.
        if(feedsBanner.type == "miniapp"){
            return true
        }
        if(feedsBanner.type == "post" || feedsBanner.type == "topic" || feedsBanner.type == "news"){
            val id = feedsBanner.id
            if(id.isNullOrBlank()){
                return false
            }else{
                return true
            }
        }
        return false
    }
}
