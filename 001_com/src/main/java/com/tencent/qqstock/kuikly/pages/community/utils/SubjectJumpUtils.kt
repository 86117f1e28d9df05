/*
 * Opens a community subject's detail page from list or square items. jumpToSquareSubject unwraps
 * the square item and hands off to jumpToSubject. Items carrying from_news get a toast and stop
 * there. Otherwise jumpToSubject notifies the native side with an openSubject event and builds a
 * query with the subject id, recommendation tracking fields and click time. It then routes to the
 * comment system page through jumpToUrl.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.pages.community.data.SubjectItem
import com.tencent.qqstock.kuikly.pages.community.square.SquareSubjectItem

class SubjectJumpUtils() {
    companion object {
        fun jumpToUrl(ctx: IPager, url: String, params: JSONObject? = null) {
            RouterJumpUtil.jumpTo(ctx, url, params)
        }

        // The position sent is the square item's own index; itemIndex is not used.
        fun jumpToSquareSubject(ctx: IPager, squareSubjectItem: SquareSubjectItem, itemIndex:Int? = 0){
            // subjectItem is asserted non-null, so a square item without one throws here.
            jumpToSubject(ctx, squareSubjectItem.subjectItem!!, squareSubjectItem.index)
        }
        fun jumpToSubject(ctx: IPager, subjectItem: SubjectItem, itemIndex:Int?) {

            // Items taken from news stop here: no event is sent and no navigation happens.
            if (!subjectItem.origin.from_news.isNullOrBlank()) {
                ctx.acquireModule<BridgeModule>("HRBridgeModule").toast("该帖子不支持跳转")
                return
            } else {
                ctx.acquireModule<EventModule>("KuiklyBridgeEventModule").sendEvent(ctx, "openSubject", JSONObject().apply {
                    put("subject_id", subjectItem.origin.subject_id)
                })
            }
            val subject_id = subjectItem.origin.subject_id
            // Click time in milliseconds from the calendar module, sent as clickTime.
            val clickTime = ctx.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()
            /** subject_id：专题id */
            val query = Query().apply {
                put("", subject_id)
                put("belong", "hot")
                put("source", "list")
                put("needAnchor", false)
                put("", "")
                put("fsceneType", "")
                put("fflowId", subjectItem.origin.fflow_id)
                put("frecallType", subjectItem.origin.frecall_type)
                put("fsessionId", subjectItem.origin.fsession_id)
                // itemIndex may be null and is passed through unchanged.
                put("fpositionId", itemIndex)
                put("clickTime", clickTime)
            }
            JSONObject().apply {
                put("p_key", "com.tencent.shy.commentSystem")
                put("p_url", "comment-detail-detail?$query")
            }.run {
                jumpToUrl(ctx, "qqstock://SHY", this)
            }
        }
    }

}
