/*
 * Holds the state a headline news item view reads. Fields declared with observable or
 * observableList are reactive delegates. curIndex, relatedStockReporter, sessionId and isMute are
 * plain stored values.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.util.RelatedStockReporter

class YaoWenItemViewAttr: QSBaseComposeAttr() {
    var yaoWenItemList by observableList<YaoWenItemModel>()
    // 要闻头条数据
    var yaoWenItemModel by observable(YaoWenItemModel.createDefault())
    /**
     * A plain Int rather than an observable, so changing it alone does not trigger a reactive
     * update.
     */
    var curIndex = 0
    var relatedStockReporter: RelatedStockReporter? = null
    var sessionId: String = ""
    var hasRead by observable(false) // 是否已查看
    var marketTopNum: Int by observable(0) // 大市场状态
    var taskInfo: TaskInfo? by observable(null) // 沉浸式互动任务
    var isMute = true
    var prePlayVideoItem: YaoWenItemModel? by observable(null)
}
