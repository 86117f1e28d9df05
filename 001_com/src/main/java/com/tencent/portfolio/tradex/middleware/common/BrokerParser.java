package com.tencent.portfolio.tradex.middleware.common;

import com.tencent.portfolio.tradex.middleware.hs.data.BrokerInfoData;

/**
 * Lookup contract that TradeMiddleCenter forwards its broker queries to, by id or by code.
 */
public interface BrokerParser {
    BrokerInfoData findBrokerById(String brokerId);

    BrokerInfoData findBrokerByCode(String brokerCode);
}
