/*
 * Holds a list of allowed stock strings together with a build time string.
 */
package com.tencent.portfolio.stockdetails.relatedFund.data;

import java.util.List;

public class SupportStocksResponse {
    public List<String> allow_list;
    public String build_time;
}
