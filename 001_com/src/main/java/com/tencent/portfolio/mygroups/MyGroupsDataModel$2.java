/*
 * Callback for an operation-sequence send that only writes a debug log line prefixed with
 * updateFollowGroupStockOrder, on success or on failure; it reads neither the result nor the codes
 * and does not touch the stored model.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;

class MyGroupsDataModel$2 implements IReqSendOperationSeqCallBack {
    final MyGroupsDataModel model;

    MyGroupsDataModel$2(MyGroupsDataModel model) {
        this.model = model;
    }

    @Override
    public void onReqSendOperationSeqComplete(OperationSeqResultData operationSeqResultData) {
        QLog.dd("PortfolioDataModel2", "updateFollowGroupStockOrder onReqSendOperationSeqComplete");
    }

    @Override
    public void onReqSendOperationSeqFailed(int connectionCode, int requestCode) {
        QLog.dd("PortfolioDataModel2", "updateFollowGroupStockOrder onReqSendOperationSeqFailed");
    }
}
