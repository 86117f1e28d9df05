/*
 * Base compose view that resolves its pager as the project BasePager and exposes its theme. Once
 * the view has loaded, it copies its pager id into its attr and event.
 */
package com.tencent.qqstock.kuikly.base

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.manager.PagerManager
import com.tencent.qqstock.kuikly.base.theme.BaseTheme

abstract class QSBaseComposeView<A : QSBaseComposeAttr, E : ComposeEvent> : ComposeView<A, E>() {

    val theme: BaseTheme
        get() = pager.theme

    override val pager: BasePager
        get() = PagerManager.getPager(pagerId) as BasePager

    override fun viewDidLoad() {
        super.viewDidLoad()
        attr.pagerId = pagerId
        event.pagerId = pagerId
    }
}
