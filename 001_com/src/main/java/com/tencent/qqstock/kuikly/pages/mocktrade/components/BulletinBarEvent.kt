package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 公告栏事件
 */
class BulletinBarEvent : ComposeEvent() {
    /** 点击关闭按钮回调 */
    var onClose: (() -> Unit)? = null

    /** 点击文本回调 */
    var onTextClick: ((String) -> Unit)? = null
}
