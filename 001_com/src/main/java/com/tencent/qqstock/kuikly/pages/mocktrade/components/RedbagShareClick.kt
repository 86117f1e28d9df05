/*
 * Returns an event setup that calls the redbag's share action on each click.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivEvent

internal fun RedbagShareClick(redbag: Redbag)  : DivEvent.() -> Unit{return {
     click {
         redbag.share()
     }
}
}
