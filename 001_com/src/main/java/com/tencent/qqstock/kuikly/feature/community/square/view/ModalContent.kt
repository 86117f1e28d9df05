/*
 * Builds the modal body. It sizes the modal through ModalSizeAttr first, then adds a QSShare panel
 * configured by QSShareContent.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ModalView
import com.tencent.qqstock.kuikly.widget.share.QSShare

class ModalContent(private val view: SubjectFuncView) : Function1<ModalView, Unit> {
    override fun invoke(modal: ModalView) {
        modal.attr(ModalSizeAttr(view))

        modal.QSShare(QSShareContent(view))
    }
}
