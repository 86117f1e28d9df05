/*
 * Registers the no-op DividerClickNoop as the click handler of a div.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivEvent

internal object DividerEvent : Function1<DivEvent, Unit> by ({
    it.click(DividerClickNoop)
})
