package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

// 阻止点击事件冒泡到遮罩，防止点击弹窗时关闭弹窗
internal val DialogBoxClick: (ClickParams) -> Unit = {
    NoOpAction
}
