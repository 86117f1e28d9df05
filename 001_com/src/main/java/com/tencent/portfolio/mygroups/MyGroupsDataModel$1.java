/*
 * Logs the outcome of an operation-sequence send under the PortfolioDataModel2 tag and does
 * nothing else; the result data and error codes are not read, and the model reference is only
 * stored.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;

class MyGroupsDataModel$1 implements IReqSendOperationSeqCallBack {
    final MyGroupsDataModel model;

    MyGroupsDataModel$1(MyGroupsDataModel model) {
        this.model = model;
    }

    @Override
    public void onReqSendOperationSeqComplete(OperationSeqResultData operationSeqResultData) {
        QLog.dd("PortfolioDataModel2", "onReqSendOperationSeqComplete");
    }

    @Override
    public void onReqSendOperationSeqFailed(int connectionCode, int requestCode) {
        QLog.dd("PortfolioDataModel2", "onReqSendOperationSeqFailed");
    }
}
