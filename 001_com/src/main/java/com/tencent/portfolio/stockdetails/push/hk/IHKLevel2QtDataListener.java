/*
 * Callback that receives a Hong Kong level-two snapshot holding a dictionary version and realtime
 * data.
 */
package com.tencent.portfolio.stockdetails.push.hk;

import com.tencent.portfolio.stockdetails.push.hk.data.HKLevelTwoStockData;

public interface IHKLevel2QtDataListener {
    void onQtDataReceived(HKLevelTwoStockData hKLevelTwoStockData);
}
