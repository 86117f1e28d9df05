package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.base.event.Event

/**
 * 反馈-新闻-基类虚拟视图。
 *
 */
abstract class FeedbackNewsBaseVirtualView<A : ContainerAttr, E : Event> : VirtualView<A, E>()
