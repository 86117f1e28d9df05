package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.QSRequestPostBean
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.pages.community.data.RssListFollowResponse
import com.tencent.qqstock.kuikly.pages.community.square.dataparser.buildRssList

import kotlinx.serialization.json.Json

internal class RssFollowListCallback(
    private val handler: RequestHandler,
    private val squareView: SquareComposeView,
    private val localFriendsId: String
) : (com.tencent.kuikly.core.nvi.serialization.json.JSONObject, Boolean, String) -> Unit {

    override fun invoke(
        data: com.tencent.kuikly.core.nvi.serialization.json.JSONObject,
        z: Boolean,
        errorMsg: String
    ) {
        // Once the handler is cancelled, a late reply must not touch the view.
        if (handler.cancelCallback) return
        try {
            val resp: RssListFollowResponse = if ((data as Any) is RssListFollowResponse) {
                data as Any as RssListFollowResponse
            } else {
                Json(builderAction = QSRequestPostBean).decodeFromString<RssListFollowResponse>(
                    RssListFollowResponse.serializer(),
                    data.toString()
                )
            }
            // The request is ended before the stale and empty checks, so loading state clears even
            // when the result is dropped.
            squareView.endRequest()
            // If the friends id changed since this request was sent, the reply belongs to an older
            // selection and is ignored.
            if (resp.data == null || localFriendsId != squareView.friendsId) {
                return
            }
            val list = buildRssList(resp.data!!)
            val pace = resp.data!!.unReadNum.orEmpty()
            // Collect at most three distinct avatar images
            val sheet = mutableListOf<String>()
            list.forEach { item ->
                if (sheet.size != 3) {
                    val img = item.user_image
                    if (!img.isNullOrBlank() && !sheet.contains(img)) {
                        sheet.add(img)
                    }
                }
            }
            // The status event is sent only while the view is visible and the newest item has a
            // subject id, which becomes the latest id.
            if (squareView.viewAppear && list.isNotEmpty() && !list[0].subject_id.isNullOrBlank()) {
                val event = squareView.acquireModule<EventModule>("KuiklyBridgeEventModule")
                event.sendEvent(
                    squareView.pager,
                    "QSCommunityStatusChangeNotification",
                    JSONObject().apply {
                        put("lastedId", list[0].subject_id!!)
                        put("forceHideRedDot", true)
                    }
                )
            }
            squareView.friendsInfo?.view?.let { friendsInfo ->
                friendsInfo.setData(pace, list.size, sheet)
            }
            squareView.allow_like = resp.data!!.allow_like == 1
        } catch (e: Throwable) {
            KLog.e("RssFollowListCallback", "follow list reply could not be handled: $e")
            squareView.endRequest()
        }
    }
}
