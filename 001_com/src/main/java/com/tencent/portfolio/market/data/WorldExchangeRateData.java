/*
 * A serializable group for one market that holds two lists, one of RMBQuotationData quotes and one
 * of ExchangeRateData rates.
 */
package com.tencent.portfolio.market.data;

import java.io.Serializable;
import java.util.ArrayList;

public class WorldExchangeRateData implements Serializable {
    private static final long serialVersionUID = 201810170002L;

    public String market;
    public ArrayList<RMBQuotationData> rmbQuotationList;
    public ArrayList<ExchangeRateData> exchangeRateList;
}
