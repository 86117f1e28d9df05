/*
 * Gson response wrapper whose data list holds trade config entries.
 */
package com.tencent.portfolio.wuji.tradeConfig;

import java.io.Serializable;
import java.util.List;

public class TradeConfigsResponse implements Serializable {
    public List<TradeConfigItem> data;
}
