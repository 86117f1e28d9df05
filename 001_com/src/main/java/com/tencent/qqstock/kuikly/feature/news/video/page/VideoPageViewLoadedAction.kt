/*
 * A callback with an empty body; calling it does nothing.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

internal object VideoPageViewLoadedAction : () -> Unit {
    override fun invoke() {

    }
}
