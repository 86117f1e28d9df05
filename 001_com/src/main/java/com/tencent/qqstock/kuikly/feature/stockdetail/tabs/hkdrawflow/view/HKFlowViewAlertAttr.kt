/*
 * Builds the setup block for HKFlowView's info alert. The dialog shows only while the view's
 * showInfoDialog flag is true. It has a fixed title, a fixed message and a single button.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonConfig
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertButtonStyle
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlertAttr

internal fun HKFlowView.alertAttr(): QSUIAlertAttr.() -> Unit = {
    visible(showInfoDialog)
    title("\u5173\u4e8e\u4e3b\u529b\u548c\u6563\u6237\u7684\u7b97\u6cd5")
    message("\u6839\u636e\u5386\u53f2\u6210\u4ea4\u6570\u636e\u5c06\u9010\u7b14\u6210\u4ea4\u8bb0\u5f55\u5212\u5206\u4e3a\u4e3b\u529b\u548c\u6563\u6237\u3002\u8ba1\u7b97\u516c\u5f0f\u4e3a\uff1a\u4ee5\u80a1\u7968\u524d\u4e00\u4e2a\u6708\u7684\u5e73\u5747\u6bcf\u7b14\u6210\u4ea4\u989d\u4e3a\u6807\u51c6\uff0c\u5927\u4e8e\u5e73\u5747\u503c10\u500d\u7684\u88ab\u5224\u65ad\u4e3a\u4e3b\u529b\u8d44\u91d1\u3002")
    buttons(
        QSAlertButtonConfig("\u6211\u77e5\u9053\u4e86", QSAlertButtonStyle.RECOMMEND)
    )
}
