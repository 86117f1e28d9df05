package com.tencent.portfolio.transaction.page;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

/**
 * Picks the broker to select from the refreshed bound list, saves the lists, and asks the pages to
 * rebuild.
 */
class TransactionPageHSTabFragment$TransactionForegroundReceiver$1 implements TransactionCallCenter.GetBoundBrokersDelegate {
    final TransactionPageHSTabFragment$TransactionForegroundReceiver receiver;
    final BrokerInfoData brokerInfo;

    TransactionPageHSTabFragment$TransactionForegroundReceiver$1(TransactionPageHSTabFragment$TransactionForegroundReceiver transactionForegroundReceiver, BrokerInfoData brokerInfoData) {
        this.receiver = transactionForegroundReceiver;
        this.brokerInfo = brokerInfoData;
    }

    @Override // com.tencent.portfolio.transaction.request.TransactionCallCenter$GetBoundBrokersDelegate
    public void onGetBoundBrokersComplete(BrokerBountData brokerBountData, boolean hasBindBroker, long requestTime) {
        BrokerInfoData brokerInfoData;
        // A missing result or missing list leaves everything unchanged and sends no broadcasts.
        if (brokerBountData == null || brokerBountData.mHasBindBrokers == null) {
            return;
        }
        // Priority: a bound broker matching the requested id wins and ends the loop; otherwise the
        // last one with mDefaultType 1; otherwise the requested broker itself.
        BrokerInfoData selectedBroker = this.brokerInfo;
        for (int i = 0; i < brokerBountData.mHasBindBrokers.size(); i++) {
            if (brokerBountData.mHasBindBrokers.get(i) != null) {
                if (brokerBountData.mHasBindBrokers.get(i).mDefaultType == 1) {
                    selectedBroker = brokerBountData.mHasBindBrokers.get(i);
                }
                if (this.brokerInfo != null && !TextUtils.isEmpty(this.brokerInfo.mBrokerID) && this.brokerInfo.mBrokerID.equals(brokerBountData.mHasBindBrokers.get(i).mBrokerID)) {
                    brokerInfoData = brokerBountData.mHasBindBrokers.get(i);
                    selectedBroker = brokerInfoData;
                    break;
                }
            }
        }
        TradeUserInfoManager.INSTANCE.saveBrokersInfo(brokerBountData.mHasBindBrokers, brokerBountData.mCanBindBrokers);
        TradeUserInfoManager.INSTANCE.saveSelectBroker(selectedBroker);
        // Both broadcasts need the permission; the second makes this fragment's own receiver
        // rebuild the init view.
        Intent localIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION");
        this.receiver.fragment.getContext().sendBroadcast(localIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
        Intent personIntent = new Intent("com.tencent.portfolio.TRANSACTION_BROADCAST_COMMONINITVIEW_REFRESH_ACTION");
        this.receiver.fragment.getContext().sendBroadcast(personIntent, "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION");
    }

    @Override // com.tencent.portfolio.transaction.request.TransactionCallCenter$GetBoundBrokersDelegate
    public void onGetBoundBrokersFailed(int fidErrorCode, int httpCode, int iErrCode, String strErrMsg) {
    }
}
