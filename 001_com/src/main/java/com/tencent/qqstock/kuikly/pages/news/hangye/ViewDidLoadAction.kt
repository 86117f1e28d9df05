/*
 * A no-op callback; invoking it has no effect.
 */
package com.tencent.qqstock.kuikly.pages.news.hangye

internal object ViewDidLoadAction : () -> Unit {
    override fun invoke() {

    }
}
