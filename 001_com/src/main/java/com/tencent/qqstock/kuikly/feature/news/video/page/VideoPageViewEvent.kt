/*
 * Event type for the page; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.ComposeEvent

class VideoPageViewEvent : ComposeEvent()
