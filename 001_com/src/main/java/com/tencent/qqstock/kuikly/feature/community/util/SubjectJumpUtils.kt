/*
 * Parses URL query strings and routes community posts to their detail page. jumpToSubject builds a
 * key=value query with Query from the post's origin fields, the list position and a click
 * timestamp. It wraps that query as the p_url of a commentSystem target and hands it to
 * RouterJumpUtil through jumpToUrl. requestQsList fetches a broker list and decodes it into
 * GetQsListModel, delivering null on any failure.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetQsListModel
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * Returns the pairs after the first '?', with each key and value URL-decoded. For example,
 * "p?a=1&b&c=2=3" gives {a=1, c=2}, because b has no '=' and only the first two parts of c=2=3 are
 * kept. A later duplicate key replaces an earlier one. A failure, such as the codec module not
 * being a CodecModule, yields an empty map.
 */
fun parseQueryParams(ctx: IPager, uri: String): Map<String, String> {
    return if (uri.contains("?")) {
        uri.substring(uri.indexOf('?') + 1).let { decodeMessage ->
            try {
                val codecModule: CodecModule =
                    ctx.acquireModule("KRCodecModule") as CodecModule
                decodeMessage.split('&').mapNotNull {
                    it.split('=').let { query ->
                        //判断集合里是否至少含有两个数据
                        if (query.size >= 2) {
                            val key = SafeDecoder.decodeSafeNullable(codecModule, query[0])
                            val value = SafeDecoder.decodeSafeNullable(codecModule, query[1])
                            key to value
                        } else {
                            null
                        }
                    }
                }.toMap()
            } catch (e: Exception) {
                emptyMap()
            }
        }
    } else {
        emptyMap()
    }
}

/**
 * 社区跳转: every page the community views open goes through jumpToUrl (the app router); a post opens
 * the comment system's detail page for its subject_id.
 */
class SubjectJumpUtils {
    companion object {
        fun jumpToUrl(ctx: IPager, url: String, params: JSONObject? = null) {
            RouterJumpUtil.jumpTo(ctx, url, params)
        }

        fun jumpToSquareSubject(ctx: IPager, squareSubjectItem: SquareSubjectItem) {
            // subjectItem must be set; the !! throws a NullPointerException when it is null.
            jumpToSubject(ctx, squareSubjectItem.subjectItem!!, squareSubjectItem.index)
        }

        fun jumpToSubject(ctx: IPager, subjectItem: SubjectItem, itemIndex: Int?) {
            // A post carried over from news has no detail page here.
            if (!subjectItem.origin.from_news.isNullOrBlank()) {
                ctx.acquireModule<BridgeModule>("HRBridgeModule").toast("该帖子不支持跳转")
                return
            }
            val clickTime = ctx.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()
            // Values go into the query without encoding, and a null field, such as a missing
            // itemIndex, appears as the text null.
            val query = Query()
            query.put("nid", subjectItem.origin.subject_id)
            query.put("belong", "hot")
            query.put("source", "list")
            query.put("needAnchor", false)
            query.put("fflowId", subjectItem.origin.fflow_id)
            query.put("frecallType", subjectItem.origin.frecall_type)
            query.put("fsessionId", subjectItem.origin.fsession_id)
            query.put("fpositionId", itemIndex)
            query.put("clickTime", clickTime)
            val params = JSONObject()
            params.put("p_key", "com.tencent.shy.commentSystem")
            // The comment system receives the query as part of its page path, for example
            // comment-detail-detail?nid=123&belong=hot&source=list.
            params.put("p_url", "comment-detail-detail?${query}")
            jumpToUrl(ctx, "qqstock://SHY", params)
        }

        /**
         * 拉取券商列表（qs_list）；请求失败或应答解码不了时回调null
         */
        fun requestQsList(ctx: IPager, callback: (GetQsListModel?) -> Unit) {
            QSRequest(ctx).requestGet("https://main-api.example/cgi-bin/zt_getqslist.fcgi", null, null) { data, success, _ ->
                val model = if (success) {
                    try {
                        // The raw response is turned into text and parsed; a malformed body is
                        // caught and reported as null, the same as a failed request.
                        TPNetworkModule.getJson().decodeFromString(GetQsListModel.serializer(), data.toString())
                    } catch (e: Exception) {
                        null
                    }
                } else {
                    null
                }
                callback(model)
            }
        }
    }
}
