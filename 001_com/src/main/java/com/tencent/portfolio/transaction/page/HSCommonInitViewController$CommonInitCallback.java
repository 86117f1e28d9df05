/*
 * Outcomes of loading bound brokers, reported by HSCommonInitViewController whenever a callback
 * has been set.
 */
package com.tencent.portfolio.transaction.page;

import com.tencent.portfolio.transaction.data.BrokerInfoData;

interface HSCommonInitViewController$CommonInitCallback {
    void onBrokerAvailable(BrokerInfoData brokerInfo);

    void onBrokerUnavailable(BrokerInfoData brokerInfo);

    void onNoBroker();
}
