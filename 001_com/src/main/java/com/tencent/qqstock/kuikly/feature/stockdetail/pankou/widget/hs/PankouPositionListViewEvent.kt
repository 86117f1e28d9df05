package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

//委托列表event
class PankouPositionListViewEvent: ComposeEvent(){
    //委托列表被选中
    var onPositionSelected: ((isBuy:Boolean, pos:Int, clickData: PankouPositionData) -> Unit)? = null
}
