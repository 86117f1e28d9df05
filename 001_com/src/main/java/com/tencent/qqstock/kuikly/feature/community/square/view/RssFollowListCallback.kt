/*
 * Handles the follow-list reply for the square view in one of two ways: a reply object that is
 * already a RssListFollowResponse is used directly, and any other reply has its JSON text decoded
 * into one. Both ways then end the request and drop replies with no data or a changed friendsId.
 * The parsed list then updates the friends-info panel, may send a status-change event, and sets
 * the allow_like flag.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.RssListFollowResponse
import com.tencent.qqstock.kuikly.feature.community.square.parser.parseRssFollowList
import com.tencent.qqstock.kuikly.module.EventModule

import kotlinx.serialization.json.Json

/**
 * RSS 关注列表请求回调，处理已是 RssListFollowResponse 与需反序列化两条路径，更新 FriendsInfoComposeView 并发送社区状态变更事件。
 * handler：请求句柄，handler.cancelCallback 为 true 时不处理结果。
 * localFriendsId：发起请求时的 friendsId，与当前 view.friendsId 不一致时忽略结果。
 */
class RssFollowListCallback(
    private val handler: RequestHandler,
    private val view: SquareComposeView,
    private val localFriendsId: String,
) : Function3<JSONObject, Boolean, String, Unit> {

    /**
     * isSuccess and errorMsg are not read; the outcome depends only on whether a
     * RssListFollowResponse can be obtained from data.
     */
    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        // 请求句柄已取消，不处理
        if (handler.cancelCallback) return
        try {
            // The runtime type of data chooses the branch; after that, both branches run the same
            // steps.
            if ((data as Any) is RssListFollowResponse) {
                val response = (data as Any) as RssListFollowResponse
                // 结束关注列表请求
                view.endRequest()
                // 校验返回数据完整性
                if (response.data == null) return
                // 校验当前 SquareComposeView 关联的 friendsId 未变更
                if (localFriendsId != view.friendsId) return
                // 解析 RSS 列表并提取未读数量
                val list = parseRssFollowList(response.data)
                // A missing unread count becomes an empty string, so setData always receives a
                // non-null value.
                val unReadNum = response.data.unReadNum ?: ""
                // 提取前三个不重复的头像 URL
                val imgs = ArrayList<String>()
                for (item in list) {
                    // Only distinct, non-blank URLs are collected, up to three; for example,
                    // images A, A, B, blank, C give [A, B, C], and a list with two distinct images
                    // gives two.
                    if (imgs.size == 3) break
                    val url = item.user_image
                    if (url != null && url.isNotBlank() && !imgs.contains(url)) {
                        imgs.add(url)
                    }
                }
                // 当前页面处于显示状态且列表非空，发送社区状态变更事件，携带最新 subject_id 并隐藏红点
                if (view.viewAppear && list.isNotEmpty()) {
                    // Only list[0] supplies the id, and the event is skipped when that id is null
                    // or blank.
                    val latestSubjectId = list[0].subject_id
                    if (!latestSubjectId.isNullOrBlank()) {
                        val event = view.acquireModule<EventModule>("KuiklyBridgeEventModule")
                        val eventPayload = JSONObject().apply {
                            put("lastedId", latestSubjectId)
                            put("forceHideRedDot", true)
                        }
                        event.sendEvent(view.pager, "QSCommunityStatusChangeNotification", eventPayload)
                    }
                }
                // 更新 FriendsInfo，展示未读数、列表条数、头像
                view.friendsInfo?.view?.let { infoView ->
                    infoView.setData(unReadNum, list.size, imgs)
                }
                // 记录是否允许点赞
                view.allow_like = response.data.allow_like == 1
                return
            } else {
                // JSONObject 尝试反序列化为 RssListFollowResponse
                val parsed = try {
                    // A new Json instance is built on each call; ignoreUnknownKeys lets fields the
                    // model lacks pass instead of failing the decode.
                    Json { ignoreUnknownKeys = true }.decodeFromString(RssListFollowResponse.serializer(), data.toString())
                } catch (e: Exception) {
                    // Decode errors are logged and turned into null, so the steps below still run.
                    KLog.e("RssFollowListCallback", "follow list reply could not be decoded: $e")
                    null
                }
                // endRequest is called before returning, so it also runs when decoding fails.
                if (parsed == null) {
                    // 结束关注列表请求
                    view.endRequest()
                    return
                }
                // From here the steps mirror the typed branch above, so a change to one branch
                // must be made to the other as well.
                val response = parsed
                // 结束关注列表请求
                view.endRequest()
                // 校验返回数据完整性
                if (response.data == null) return
                // 校验当前 SquareComposeView 关联的 friendsId 未变更
                if (localFriendsId != view.friendsId) return
                // 解析 RSS 列表并提取未读数量
                val list = parseRssFollowList(response.data)
                val unReadNum = response.data.unReadNum ?: ""
                // 提取前三个不重复的头像 URL
                val imgs = ArrayList<String>()
                for (item in list) {
                    if (imgs.size == 3) break
                    val url = item.user_image
                    if (url != null && url.isNotBlank() && !imgs.contains(url)) {
                        imgs.add(url)
                    }
                }
                // 当前页面处于显示状态且列表非空，发送社区状态变更事件，携带最新 subject_id 并隐藏红点
                if (view.viewAppear && list.isNotEmpty()) {
                    val latestSubjectId = list[0].subject_id
                    if (!latestSubjectId.isNullOrBlank()) {
                        val event = view.acquireModule<EventModule>("KuiklyBridgeEventModule")
                        val eventPayload = JSONObject().apply {
                            put("lastedId", latestSubjectId)
                            put("forceHideRedDot", true)
                        }
                        event.sendEvent(view.pager, "QSCommunityStatusChangeNotification", eventPayload)
                    }
                }
                // 更新 FriendsInfo，展示未读数、列表条数、头像
                view.friendsInfo?.view?.let { infoView ->
                    infoView.setData(unReadNum, list.size, imgs)
                }
                // 记录是否允许点赞
                view.allow_like = response.data.allow_like == 1
            }
        } catch (e: Throwable) {
            // Any Throwable from parsing, the module lookup or the view updates is caught here, so
            // the remaining updates in that call are skipped without being rethrown.
            e.toString()
        }
    }
}
