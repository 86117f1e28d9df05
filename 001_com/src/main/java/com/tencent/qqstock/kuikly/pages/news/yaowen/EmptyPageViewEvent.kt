package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 占位tab widget
 * event
 */
class EmptyPageViewEvent : ComposeEvent() {
}
