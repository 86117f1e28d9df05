/*
 * Builds the news page body's event setup. The returned block is one shared object that hands each
 * event a new NewsPageBodyFrameListener wrapping that same event.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.base.event.a

private object NewsPageBodyEventBuilder: Function1<Event, Unit> {
    override fun invoke(it: Event) {
        it.a(NewsPageBodyFrameListener(it))
    }
}

internal fun NewsPage.bodyEvent(): Event.() -> Unit = NewsPageBodyEventBuilder
