/*
 * Fills the share modal in two steps: it sizes the modal through ModalSizeAttr, then adds a
 * QSShare view set up by QSShareContent.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.page

import com.tencent.kuikly.core.views.ModalView
import com.tencent.qqstock.kuikly.widget.share.QSShare

internal class ModalContent(private val ctx: KuaiXunPageView) : (ModalView) -> Unit {
    override fun invoke(it: ModalView): Unit = it.run {
        attr(ModalSizeAttr(ctx))
        QSShare(QSShareContent(ctx))
    }
}
