/*
 * Holds observable state for a search user list module: a divider flag, a display cap of 3, a
 * total count and the user list. It also holds a plain view reference and input text. totalCount
 * is an alias that reads and writes allUserNum.
 */
package com.tencent.qqstock.kuikly.feature.search.component.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.search.data.SearchUserBean
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

class WholeUserModuleAttr : QSBaseComposeAttr() {

    var showTopDivider:Boolean by observable(true)

    var maxUserNum:Int by observable(3)

    var allUserNum:Int by observable(0)

    var userList: ObservableList<SearchUserBean> by observableList()

    /**
     * This and input are plain fields, not observable, so setting them does not notify observers.
     */
    var searchView : CSearchAllView? = null

    var input : String = ""


    // 用户总数（即 allUserNum）
    var totalCount: Int
        get() = allUserNum
        set(value) {
            allUserNum = value
        }
}
