package com.tencent.qqstock.kuikly.widget.refresh

import com.tencent.kuikly.core.base.ComposeEvent

//刷新按钮事件
internal class RefreshButtonEvent: ComposeEvent() {
    //点击刷新按钮回调
    var onRefreshClick: (() -> Unit)? = null
}
