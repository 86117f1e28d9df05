/*
 * Click handler that does nothing; DividerEvent attaches it to the divider.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams

internal object DividerClickNoop : Function1<ClickParams, Unit> by ({ })
