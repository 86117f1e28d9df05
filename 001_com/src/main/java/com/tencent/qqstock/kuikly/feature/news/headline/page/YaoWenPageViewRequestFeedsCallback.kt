/*
 * Sends one page of the news feed request and applies the result to a YaoWenPageView. When invoked
 * with request params, it calls NewsTabService.requestYaoWen with the shared request unit and the
 * user info. In the result callback it updates the view's error and loading flags, replaces or
 * extends the item list, and stores positions. If the tab is showing, it also reports exposure. It
 * then tells the caller through complete whether this page returned any items.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.headline.service.YaoWenRequestUnit
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import kotlin.jvm.internal.Ref

internal class YaoWenPageViewRequestFeedsCallback(
    private val view: YaoWenPageView,
    private val yaoWenRequestUnit: Ref.ObjectRef<YaoWenRequestUnit>,
    private val userInfo: JSONObject,
    private val isFirstPage: Boolean,
    private val complete: (hasmore: Boolean) -> Unit
) : (JSONObject) -> Unit {
    override fun invoke(params: JSONObject) {
        NewsTabService.requestYaoWen(view.pager, yaoWenRequestUnit.element, userInfo, params) { yaoWenResult, isSuccess ->
            if (!isSuccess && isFirstPage) {
                view.showNetWorkErrorUI = true
            } else {
                view.showNetWorkErrorUI = false
            }
            view.showFullScreenLoading = false

            // The first page replaces the list so items from an earlier load are dropped, while
            // later pages only append.
            if (isFirstPage) {
                view.yaoWenItemList.clear()
                view.marketTopNum = yaoWenResult.marketTopNum
            }
            view.stockPos = yaoWenResult.stockPos
            view.yaoWenItemList.addAll(yaoWenResult.yaoWenItemList)

            // Int.MAX_VALUE marks an unset recommend index, so the first real index received is
            // kept and any later one is ignored.
            if (view.mRecommendIndex == Int.MAX_VALUE && yaoWenResult.recommendIndex != Int.MAX_VALUE) {
                view.mRecommendIndex = yaoWenResult.recommendIndex
            }

            if (view.isTabShow) {
                // 上报曝光
                val idList = ArrayList<String>()
                val flowList = ArrayList<String>()
                val recallTypeList = ArrayList<String>()
                // Exposure covers the whole accumulated list, not just the new page, and blank
                // flow or recall values get placeholders so the joined lists stay aligned with the
                // ids.
                view.yaoWenItemList.forEach {
                    idList.add(it.id)
                    flowList.add(it.flow_id.ifEmpty { "error_exposure_flow" })
                    recallTypeList.add(it.recall_type.ifEmpty { "error_exposure_recall" })
                }
                YaoWenReportUtils.reportExposureData(
                    view.pager,
                    "news_yaowen_display",
                    2, idList.joinToString(","), null,
                    1,
                    flowList.joinToString(","), recallTypeList.joinToString(","),
                    0, idList.size
                )
            }

            if (view.isTabShow && !view.listShowReported) {
                //上报列表展示
                view.reportListShowData()
            }

            // hasmore is true whenever this response returned at least one item, so an empty page
            // ends paging.
            complete.invoke(yaoWenResult.yaoWenItemList.isNotEmpty() == true)
        }
    }
}
