/*
 * Loads a paged video feed and sends like, follow, collect and uncollect actions for its cards.
 * getNewsVideoList builds a request from the page counter and the media ids of the last stored
 * list, posts it, and decodes the reply with parse. Only on success does it replace videoList and
 * advance pageNum. The companion actions keep no state and report the outcome as one Boolean.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.module.TPNetworkModule

/**
 * 视频栏目的数据：分页的视频列表，以及卡片上的点赞、关注、收藏与取消收藏；请求失败或应答解不出时列表回调null、操作回调false
 */
internal class VideoViewModel {

    /** 最近一次成功应答的列表（has_more 决定底部是否还能加载） */
    var videoList = VideoList()
        /**
         * Replaced only by a decoded reply. A failed or undecodable request keeps the previous
         * list, and the next page request reads its media ids from that list.
         */
        private set

    /** 首页应答里第一条推荐内容的位置，没有时为-1 */
    var firstRecommendIndex = -1
        /**
         * Set only by a successful first-page load; later pages and failed loads leave it
         * unchanged.
         */
        private set

    /**
     * Page that the next non-first request asks for; it starts at 1 and becomes page + 1 after
     * each success.
     */
    private var pageNum = 1

    /**
     * 首页从第1页拉起；之后每页带上上一页各条的media_id，成功后页码加一
     */
    fun getNewsVideoList(pager: IPager, isFirstPage: Boolean, callback: (List<VideoModel>?) -> Unit) {
        // Example: the first page sends 1 and on success sets pageNum to 2; the next non-first
        // call sends 2 and on success sets 3. A failure leaves pageNum alone, so a retry asks for
        // the same page.
        val page = if (isFirstPage) 1 else pageNum
        // Entries without a media_id are dropped. Before any successful load the stored list is
        // empty, so an empty id list is sent.
        val lastMedias = if (isFirstPage) arrayListOf() else ArrayList(videoList.list.orEmpty().mapNotNull { it.media_id })
        val params = JSONObject(TPNetworkModule.getJson().encodeToString(VideoListParams.serializer(), VideoListParams(lastMedias, page, PAGE_SIZE)))
        QSRequest(pager).requestPost(VIDEO_LIST_URL, params) { response, isSuccess, _ ->
            val result = if (isSuccess) parse(response) else null
            if (result != null) {
                videoList = result
                pageNum = page + 1
                if (isFirstPage) {
                    // indexOfFirst gives -1 when no item has a non-blank recall_type; for
                    // recall_types null, "" and "x" it gives 2.
                    firstRecommendIndex = result.list.orEmpty().indexOfFirst { !it.recall_type.isNullOrBlank() }
                }
            }
            // The caller gets null only on failure. A successful reply with no list becomes an
            // empty list, so an error can be told apart from an empty page.
            callback(result?.let { it.list ?: arrayListOf() })
        }
    }

    /**
     * 应答的data（没有data时整个应答）按VideoList解码；code不为0时为null
     */
    private fun parse(response: JSONObject): VideoList? {
        // A missing code counts as 0, so only an explicit non-zero code fails.
        if (response.optInt("code", 0) != 0) return null
        val data = response.optJSONObject("data") ?: response
        return try {
            TPNetworkModule.getJson().decodeFromString(VideoList.serializer(), data.toString())
        } catch (e: Exception) {
            // Any decoding exception becomes null, the same result as a failed request.
            null
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
        private const val VIDEO_LIST_URL = "https://news.stockapp.example/video/list"
        private const val LIKE_URL = "https://news.stockapp.example/video/like"
        private const val SUBSCRIBE_URL = "https://news.stockapp.example/media/subscribe"
        private const val COLLECT_URL = "https://gw.market.example/ifzqfinance/appstock/news/Likenews/like"
        private const val UNCOLLECT_URL = "https://gw.market.example/ifzqfinance/appstock/news/Likenews/delLikeNews"

        /** 点赞/取消点赞（like_op 1/0） */
        fun like(pager: IPager, params: JSONObject, callback: (Boolean) -> Unit) {
            QSRequest(pager).requestPost(LIKE_URL, params) { response, isSuccess, _ ->
                callback(isSuccess && response.optInt("code", 0) == 0)
            }
        }

        /** 关注/取消关注媒体（action 1/2） */
        fun subscribe(pager: IPager, params: JSONObject, callback: (Boolean) -> Unit) {
            QSRequest(pager).requestPost(SUBSCRIBE_URL, params) { response, isSuccess, _ ->
                callback(isSuccess && response.optInt("code", 0) == 0)
            }
        }

        /** 收藏：与新闻收藏同一接口 */
        fun collect(pager: IPager, params: JSONObject, callback: (Boolean) -> Unit) {
            QSRequest(pager).requestPost(COLLECT_URL, params) { response, isSuccess, _ ->
                callback(isSuccess && response.optInt("code", 0) == 0)
            }
        }

        /** 取消收藏：newsid 作为查询参数 */
        fun uncollect(pager: IPager, params: JSONObject, callback: (Boolean) -> Unit) {
            // Unlike the other three actions, this one is a GET request.
            QSRequest(pager).requestGet(UNCOLLECT_URL, params, null) { response, isSuccess, _ ->
                callback(isSuccess && response.optInt("code", 0) == 0)
            }
        }
    }
}
