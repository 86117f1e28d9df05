/*
 * Event class for the placeholder page, with no events of its own.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class EmptyPageViewEvent : ComposeEvent()
