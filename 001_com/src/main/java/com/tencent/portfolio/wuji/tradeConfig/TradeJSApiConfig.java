/*
 * Holds a whitelist flag and a list of JS API names.
 */
package com.tencent.portfolio.wuji.tradeConfig;

import java.io.Serializable;
import java.util.List;

public class TradeJSApiConfig implements Serializable {
    public boolean isWhiteUrl;

    public List<String> jsApiNameList;
}
