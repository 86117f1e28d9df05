/*
 * Configures the notice shown before third-party securities account opening, taking its visibility
 * from ctx.showApplyPrivacyDialog.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialogAttr

internal class PrivacyAlertAttrBuilder(
    private val ctx: BrokerSelectActionSheetView,
) : (QSAlertDialogAttr) -> Unit {
    override fun invoke(attr: QSAlertDialogAttr) {
        attr.showAlert(ctx.showApplyPrivacyDialog)
        attr.title("将进入第三方证券开户服务")
        attr.message("根据中国证券登记结算有限公司、沪深交易所、三方存管银行及监管机构要求，开立证券账户需要您向第三方证券公司提供个人身份信息和个人账户信息，包括但不限于姓名、性别、联系方式、住址、身份证照、证件号码、证件类型、证件有效期、职业信息、学历信息、婚姻状态、征信信息、银行账户信息、财务状况信息。")
        // Button order matters: PrivacyAlertConfirmHandler treats index 0 as cancel and index 1 as
        // agree.
        attr.actionButtons("取消", "同意")
        attr.inWindow(true)
    }
}
