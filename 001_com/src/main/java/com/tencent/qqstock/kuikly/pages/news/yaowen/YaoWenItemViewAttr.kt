/*
 * Holds the state for one news item view: the item list, current model, read flag, top-market
 * count and task info use observable delegates so that writes notify observers, while sessionId,
 * curIndex and isMute are plain fields.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo

class YaoWenItemViewAttr : QSBaseComposeAttr() {

    var yaoWenItemList: ObservableList<YaoWenItemModel> by observableList<YaoWenItemModel>()
    /**
     * Starts from YaoWenItemModel.create() rather than null, so readers always get a model before
     * one is assigned.
     */
    var yaoWenItemModel: YaoWenItemModel by observable(YaoWenItemModel.create())
    var sessionId: String = ""
    var hasRead: Boolean by observable(false)
    var marketTopNum: Int by observable(0)
    /**
     * Stays null until task info is set, so callers must handle its absence.
     */
    var taskInfo: TaskInfo? by observable<TaskInfo?>(null)
    var curIndex: Int = 0
    var isMute = true
}
