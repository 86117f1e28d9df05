package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.ModalAttr

/**
 * QSAlertDialogView's modal layer (DialogModalBuilder): the dialog centred in it.
 */
internal object DialogModalAttr : (ModalAttr) -> Unit {
    override fun invoke(attr: ModalAttr) {
        attr.allCenter()
    }
}
