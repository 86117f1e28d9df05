package com.tencent.portfolio.groups.util;

import com.tencent.portfolio.common.data.MarketsStatus;

/**
 * 提供日交易状态（描述未开盘、交易中、已收盘）和日交易状态（描述盘前竞价、盘中、盘后）的变化监听
 */
public abstract class MarketStatusDescListener implements MarketsStatus.MarketDescribeChangedListener,
        MarketsStatus.MarketStatucChangedListener {
}
