/*
 * Reactive state for the user module: divider flag, a display limit defaulting to 3, total count
 * and user list, plus the host view and query text.
 */
package com.tencent.qqstock.kuikly.pages.search.components.whole

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.pages.search.CSearchAllView
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchUserBean

class WholeUserModuleAttr : QSBaseComposeAttr() {
    var showTopDivider: Boolean by observable(true)
    var maxUserNum: Int by observable(3)
    var allUserNum: Int by observable(0)
    var userList: ObservableList<SearchUserBean> by observableList()

    var searchView: CSearchAllView? = null
    /**
     * searchView and input are plain fields, so reassigning them triggers no view update.
     */
    var input: String = ""
}
