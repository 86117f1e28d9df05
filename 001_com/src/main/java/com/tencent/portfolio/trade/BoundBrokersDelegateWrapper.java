/*
 * Intercepts the bound-brokers callbacks, stores the returned broker lists and repairs the
 * selected broker before passing each result unchanged to the wrapped delegate. A failure is only
 * passed through.
 */
package com.tencent.portfolio.trade;

import com.tencent.portfolio.transaction.data.BrokerBountData;
import com.tencent.portfolio.transaction.request.TransactionCallCenter;
import com.tencent.portfolio.transaction.utils.TradeUserInfoManager;
import com.tencent.portfolio.transaction.data.BrokerInfoData;

class BoundBrokersDelegateWrapper implements TransactionCallCenter.GetBoundBrokersDelegate {

    /**
     * Must be assigned before any callback arrives, since both callbacks call it without a null
     * check.
     */
    TransactionCallCenter.GetBoundBrokersDelegate delegate;

    @Override
    public void onGetBoundBrokersComplete(BrokerBountData data, boolean transactionSuccess, long hasTime){

        if (data != null){
            TradeUserInfoManager.INSTANCE.saveBrokersInfo(data.mHasBindBrokers,data.mCanBindBrokers);

            // Picks a new selection only when the bound list is non-empty and lacks the current
            // selection.
            if(data.mHasBindBrokers != null && data.mHasBindBrokers.size() > 0 && !data.mHasBindBrokers.contains(TradeUserInfoManager.INSTANCE.getSelectedBrokerInfo())){

                BrokerInfoData bounBrokerInfo = null;
                // No break, so the last entry with mDefaultType 1 wins.
                for(int index=0 ;index < data.mHasBindBrokers.size();index++){
                    if(data.mHasBindBrokers.get(index) != null && data.mHasBindBrokers.get(index).mDefaultType == 1 ){
                        bounBrokerInfo = data.mHasBindBrokers.get(index);
                    }
                }
                // Saves null when no entry matched.
                TradeUserInfoManager.INSTANCE.saveSelectBroker(bounBrokerInfo);
            }
        }
        // Runs even when data is null.
        delegate.onGetBoundBrokersComplete(data,transactionSuccess ,hasTime);
    }

    @Override
    public void onGetBoundBrokersFailed(int error_code,int error_code_ex,int error_code_second_ex,String resultString){
        delegate.onGetBoundBrokersFailed(error_code,error_code_ex ,error_code_second_ex,resultString);
    }
}
