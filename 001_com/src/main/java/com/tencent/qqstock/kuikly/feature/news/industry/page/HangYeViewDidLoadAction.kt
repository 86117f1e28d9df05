/*
 * Shared no-argument callback object; invoking it performs no action.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

internal object HangYeViewDidLoadAction: () -> Unit {
    override fun invoke() {
    }
}
