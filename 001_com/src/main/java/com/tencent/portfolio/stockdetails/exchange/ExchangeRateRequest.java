/*
 * Parses the quote server's text reply on the request's worker thread into ExchangeRateListData,
 * splitting records on ';' and fields on '~'.
 */
package com.tencent.portfolio.stockdetails.exchange;

import com.tencent.foundation.connection.TPAsyncRequest;

public class ExchangeRateRequest extends TPAsyncRequest {
    /**
     * Package-private; the delegate receives the parsed object through the TPAsyncRequest
     * callbacks.
     */
    ExchangeRateRequest(TPAsyncRequestCallback delegate) {
        super(delegate);
    }

    /**
     * Returns null for a null or empty reply or on any exception, otherwise a list that may be
     * empty.
     */
    @Override
    public Object inThreadParseResponseData(int responseCode, String strResponse) {
        ExchangeRateListData exchangeRateListData = new ExchangeRateListData();

        if (strResponse != null && strResponse.length() > 0) {
            try {
                String[] marketStrArr = strResponse.split(";");
                if (marketStrArr.length > 0) {
                    for (int i = 0; i < marketStrArr.length; i++) {
                        String marketStr = marketStrArr[i];
                        if (marketStr != null && marketStr.length() > 0 ) {
                            String[] marketStrSplit = marketStr.split("~");
                            // Records with fewer than four fields are skipped, and fields past the
                            // fourth are ignored; for "a~b~USDCNY~7.1" the item gets market type
                            // a, name b, id USDCNY and price 7.1.
                            if (marketStrSplit.length >= 4) {
                                ExchangeRateListData.ExchangeRateItem item = new ExchangeRateListData.ExchangeRateItem();
                                item.setMarketType(marketStrSplit[0]);
                                item.setExchangeRateName(marketStrSplit[1]);
                                item.setExchangeRateId(marketStrSplit[2]);
                                item.setLatestPrice(marketStrSplit[3]);
                                exchangeRateListData.exchangeRateList.add(item);
                            }
                        }
                    }
                }

            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }

        return exchangeRateListData;
    }
}
