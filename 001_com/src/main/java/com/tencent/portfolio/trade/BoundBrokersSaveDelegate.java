/*
 * Wraps another bound-brokers callback. On success it caches the bound and bindable broker lists,
 * repairs the selected broker, then forwards the result. Failures are forwarded unchanged. The
 * delegate field must be set before any callback arrives, because both methods call it
 * unconditionally.
 */
package com.tencent.portfolio.trade;

import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.data.BrokerInfoData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;

class BoundBrokersSaveDelegate implements TransactionCallCenter.GetBoundBrokersDelegate{
    TransactionCallCenter.GetBoundBrokersDelegate delegate;
    @Override
    public void onGetBoundBrokersComplete(BrokerBountData boundBrokers, boolean fromCache, long cacheTime) {
        if(boundBrokers != null) {
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(boundBrokers.mHasBindBrokers,boundBrokers.mCanBindBrokers);
            // The selection is replaced only when bound brokers exist and none of them is the
            // saved selection. The last non-null bound entry with mDefaultType 1 becomes the new
            // selection, and with no such entry null is saved. Example: types [0,1,1] select the
            // third entry.
            if (boundBrokers.mHasBindBrokers != null && boundBrokers.mHasBindBrokers.size() > 0
                    && !boundBrokers.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())) {
                BrokerInfoData defaultBroker = null;
                for(int i =0;i< boundBrokers.mHasBindBrokers.size(); i++){
                    if(boundBrokers.mHasBindBrokers.get(i) != null && boundBrokers.mHasBindBrokers.get(i).mDefaultType == 1){
                        defaultBroker = boundBrokers.mHasBindBrokers.get(i);
                    }
                }
                TradeUserInfoManager.INSTANCE.saveSelectBroker(defaultBroker);
            }
        }

        delegate.onGetBoundBrokersComplete(boundBrokers,fromCache,cacheTime);
    }

    @Override
    public void onGetBoundBrokersFailed(int errorType, int errorCode, int errorSubCode, String errorMessage) {
        delegate.onGetBoundBrokersFailed(errorType,errorCode,errorSubCode,errorMessage);
    }
}
