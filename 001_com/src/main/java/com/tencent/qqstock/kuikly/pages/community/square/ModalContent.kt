/*
 * Fills the share modal: ModalWidthHeightAttr sizes it to the full page, then a QSShare panel
 * configured by QSShareContent is placed inside it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.ModalView
import com.tencent.qqstock.kuikly.widget.share.QSShare
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class ModalContent(private val ctx: SubjectFuncView) : (ModalView) -> Unit {
    override fun invoke(it: ModalView) {
            it.attr(ModalWidthHeightAttr(ctx))
            it.QSShare(QSShareContent(ctx))
            
        
    }
}
