/*
 * Holds a tab's title and index as observable values, starting empty and zero.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.reactive.handler.observable

class TabItemData {

    var tabTitle: String by observable("")
    var index : Int by observable(0)
    constructor()

}
