/*
 * Turns a tap on a popup row into the matching GroupFunctionPopupWindow action by looking up that
 * row's key, after first closing the popup.
 */
package com.tencent.portfolio.groups;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.report.CBossReporter;

class GroupFunctionPopupWindowItemClickListener implements AdapterView.OnItemClickListener {

    private final GroupFunctionPopupWindow window;

    GroupFunctionPopupWindowItemClickListener(GroupFunctionPopupWindow window) {
        this.window = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, so the popup is gone before any new screen, login prompt or skin popup
        // opens.
        window.dismiss();

        try{
            // An out-of-range position yields an empty key, which matches no case, so the tap only
            // closes the popup.
            switch (window.getItemKey(position)){
                case "messageCenter":
                    QLog.de("GroupFunctionPopupView","点击消息中心部分");
                    window.showMessageCenter();
                    CBossReporter.reportTickInfo("mystock_message_click");
                    break;
                case "profitAndLossNotes":
                    QLog.de("GroupFunctionPopupView","点击盈亏笔记部分");
                    window.showProfitLoss();
                    CBossReporter.reportTickInfo("mystock_profit_click");
                    break;
                case "groupInformation":
                    QLog.de("GroupFunctionPopupView","点击分组信息部分");
                    window.showGroupInfo();
                    CBossReporter.reportTickInfo("mystock_info_click");
                    break;
                case "smartAssistant":
                    QLog.de("GroupFunctionPopupView","点击智能客服部分");
                    window.showSmartAssistant();
                    CBossReporter.reportTickInfo("mystock_help_click");
                    break;
                case "switchSkin":
                    QLog.de("GroupFunctionPopupView","点击夜间模式部分");
                    window.showSwitchSkin();
                    CBossReporter.reportTickInfo("mystock_skin_click");
                    break;
                case "switchUiModel":
                    // Reports nothing here, because toggleUiModel sends its own report for the
                    // mode it switches to.
                    window.toggleUiModel();
                    break;
            }
        }catch (Exception e){
            QLog.de("GroupFunctionPopupView",e.toString());
        }
    }
}
