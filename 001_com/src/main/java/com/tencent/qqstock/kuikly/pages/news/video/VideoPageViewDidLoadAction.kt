/*
 * A no-argument callback whose body is empty, so calling it has no effect.
 */
package com.tencent.qqstock.kuikly.pages.news.video

internal object VideoPageViewDidLoadAction : () -> Unit {
    override fun invoke() {
    }
}
