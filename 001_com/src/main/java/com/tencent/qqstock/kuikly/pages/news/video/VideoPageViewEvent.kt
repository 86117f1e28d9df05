/*
 * Event type for the video page view; it adds nothing to ComposeEvent.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.ComposeEvent

class VideoPageViewEvent : ComposeEvent()
