/*
 * Receives the one-key multi-trade result, hides the progress dialog and reports the outcome. Full
 * success shows one prompt. Any failure copies stock names from the adapter's items into the
 * success and failure details and opens HSIPOOneKeyResultDialog. A null or empty response counts
 * as failure, and transport failures go to handleRequestError with requestCode 2, so a re-login
 * resubmits the orders.
 */
package com.tencent.portfolio.market;

import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.transaction.data.MultiTradeResp;
import com.tencent.portfolio.transaction.data.MultiTradeResp.MultiTradeRespDetail;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.request.TransactionCallCenter.MultiTradeDelegate;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import java.util.Iterator;

class HSIPOOneKeyMultiTradeCallback implements TransactionCallCenter.MultiTradeDelegate {
    final HSIPOOneKeyDialog dialog;

    HSIPOOneKeyMultiTradeCallback(HSIPOOneKeyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onMultiTradeComplete(MultiTradeResp resp, boolean refresh, long requestId) {
        dialog.hideProgress();
        // The success tick is reported for any non-empty response, including one where some trades
        // failed.
        if (resp != null && (resp.succTradeList.size() != 0 || resp.failTradeList.size() != 0)) {
            HSIPOOneKeyResultDialog resultDialog;
            CBossReporter.reportTickInfo("shengou_success");
            HSIPOOneKeyDialog$CIPOHSDetailItemEx item;
            if (resp.succTradeList.size() > 0 && resp.failTradeList.size() == 0) {
                TransactionPromptDialog.createDialog(dialog.context).setPromptContent("申购已全部提交，您可稍后查询配号及中签记录").setPositiveBtn("确定", null).show();
            } else if (resp.failTradeList.size() > 0) {
                // Names are matched by sgdm being contained in the returned symbol, the same rule
                // used when matching amounts; the last matching item sets the name.
                Iterator detailIterator = resp.succTradeList.iterator();

                while (detailIterator.hasNext()) {
                    MultiTradeResp.MultiTradeRespDetail detail = (MultiTradeResp.MultiTradeRespDetail) detailIterator.next();
                    Iterator itemIterator = dialog.stockListAdapter.getItems().iterator();

                    while (itemIterator.hasNext()) {
                        item = (HSIPOOneKeyDialog$CIPOHSDetailItemEx) itemIterator.next();
                        if (detail.data.symbol.contains(item.sgdm)) {
                            detail.data.name = item.name;
                        }
                    }
                }
                detailIterator = resp.failTradeList.iterator();
                while (detailIterator.hasNext()) {
                    MultiTradeResp.MultiTradeRespDetail detail = (MultiTradeResp.MultiTradeRespDetail) detailIterator.next();
                    Iterator itemIterator = dialog.stockListAdapter.getItems().iterator();

                    while (itemIterator.hasNext()) {
                        item = (HSIPOOneKeyDialog$CIPOHSDetailItemEx) itemIterator.next();
                        if (detail.data.symbol.contains(item.sgdm)) {
                            detail.data.name = item.name;
                        }
                    }
                }
                // The result dialog receives details that already carry stock names.
                resultDialog = new HSIPOOneKeyResultDialog(dialog.context);
                resultDialog.setTradeResp(resp);
                resultDialog.show();
            } else {
                CBossReporter.reportTickInfo("shengou_fail");
                TransactionPromptDialog.createDialog(dialog.context).setPromptContent("申购失败，请稍后重试").setPositiveBtn("确定", null).show();
            }
        } else {
            CBossReporter.reportTickInfo("shengou_fail");
            TransactionPromptDialog.createDialog(dialog.context).setPromptContent("申购失败，请稍后重试").setPositiveBtn("确定", null).show();
        }
    }

    @Override
    public void onMultiTradeFailed(int internal, int netResult, int errorCode, String errMsg) {
        CBossReporter.reportTickInfo("shengou_fail");
        dialog.hideProgress();
        // requestCode 2 makes a successful re-login call submitOrders again; the one-key dialog
        // was already dismissed inside submitOrders.
        dialog.handleRequestError(internal, netResult, errorCode, errMsg, 2);
    }
}
