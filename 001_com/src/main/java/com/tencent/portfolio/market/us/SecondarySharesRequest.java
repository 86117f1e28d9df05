/*
 * Parses the JSON body of a paged list request into SecondarySharesItem objects, on the request's
 * worker thread. inThreadParseResponseData accepts only a top-level "code" equal to "0", then
 * walks the "data" array and fills one item per object. Every field is read the same way: if the
 * key is present and passes isValidValue, the value is used; otherwise the placeholder "--" is
 * used. Some fields are reshaped on the way: ljzf and zdf get a "%" suffix, hsl goes through
 * formatTurnoverRate, and cjl goes through formatVolume. Any exception during parsing is reported
 * and yields null, the same result as a non-"0" code.
 */
package com.tencent.portfolio.market.us;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.stockdetails.stockquotezone.StockQuoteZoneTextUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * USNewStockCallCenter builds this request with itself as callback. On completion it casts
 * struct.reqResultObj to ArrayList, so this parser's result should be a list or null.
 */
public class SecondarySharesRequest extends TPAsyncRequest {
    /**
     * Package-private. The callback receives the completion or failure of each request this object
     * runs.
     */
    SecondarySharesRequest(TPAsyncRequest.TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null for a non-"0" code or any thrown exception, and otherwise a list that may be
     * empty. Entries of "data" that are not JSON objects are skipped, so the list can be shorter
     * than the array.
     */
    public Object inThreadParseResponseData(int requestCode, String data) {
        ArrayList<SecondarySharesItem> events = new ArrayList();
        try {
            JSONObject json = new JSONObject(data);
            // getString throws when "code" is absent, which lands in the catch below. The outcome
            // is then null plus an exception report, rather than a silent null.
            String code = json.getString("code");
            if (code == null || !code.equals("0")) {
                return null;
            }
            // optJSONArray yields null instead of throwing when "data" is absent or not an array.
            // In that case the empty list is returned, not null.
            JSONArray array = json.optJSONArray("data");
            if (array != null && array.length() >= 0) {
                for (int index = 0; index < array.length(); index++) {
                    JSONObject item = array.optJSONObject(index);
                    if (item != null) {
                        // Each of the thirteen fields below is always assigned, either the server
                        // value or "--". The literal text "null" counts the same as an absent key.
                        SecondarySharesItem event = new SecondarySharesItem();
                        String offerPrice;
                        if (item.has("OfferPrice")) {
                            offerPrice = item.getString("OfferPrice");
                            if (isValidValue(offerPrice)) {
                                event.setOfferPrice(offerPrice);
                            } else {
                                event.setOfferPrice("--");
                            }
                        } else {
                            event.setOfferPrice("--");
                        }
                        String listingDate;
                        if (item.has("ListingDate")) {
                            listingDate = item.getString("ListingDate");
                            if (isValidValue(listingDate)) {
                                event.setListingDate(listingDate);
                            } else {
                                event.setListingDate("--");
                            }
                        } else {
                            event.setListingDate("--");
                        }
                        String identifier;
                        if (item.has("Identifier")) {
                            identifier = item.getString("Identifier");
                            if (isValidValue(identifier)) {
                                event.setIdentifier(identifier);
                            } else {
                                event.setIdentifier("--");
                            }
                        } else {
                            event.setIdentifier("--");
                        }
                        String stockcode;
                        if (item.has("StockCode")) {
                            stockcode = item.getString("StockCode");
                            if (isValidValue(stockcode)) {
                                event.setStockCode(stockcode);
                            } else {
                                event.setStockCode("--");
                            }
                        } else {
                            event.setStockCode("--");
                        }
                        String qtcode;
                        if (item.has("qtCode")) {
                            qtcode = item.getString("qtCode");
                            if (isValidValue(qtcode)) {
                                event.setQtCode(qtcode);
                            } else {
                                event.setQtCode("--");
                            }
                        } else {
                            event.setQtCode("--");
                        }
                        String ljzf;
                        if (item.has("ljzf")) {
                            ljzf = item.getString("ljzf");
                            if (isValidValue(ljzf)) {
                                // No scaling is applied. For example, ljzf "12.5" becomes "12.5%".
                                event.setCumulativeReturn(ljzf + "%");
                            } else {
                                event.setCumulativeReturn("--");
                            }
                        } else {
                            event.setCumulativeReturn("--");
                        }
                        String syl;
                        if (item.has("syl")) {
                            syl = item.getString("syl");
                            if (isValidValue(syl)) {
                                event.setPeRatio(syl);
                            } else {
                                event.setPeRatio("--");
                            }
                        } else {
                            event.setPeRatio("--");
                        }
                        String zxj;
                        if (item.has("zxj")) {
                            zxj = item.getString("zxj");
                            if (isValidValue(zxj)) {
                                event.setLatestPrice(zxj);
                            } else {
                                event.setLatestPrice("--");
                            }
                        } else {
                            event.setLatestPrice("--");
                        }
                        String zdf;
                        if (item.has("zdf")) {
                            zdf = item.getString("zdf");
                            if (isValidValue(zdf)) {
                                // Same pattern as ljzf: zdf "-3.1" becomes "-3.1%".
                                event.setChangePercent(zdf + "%");
                            } else {
                                event.setChangePercent("--");
                            }
                        } else {
                            event.setChangePercent("--");
                        }
                        String cjl;
                        if (item.has("cjl")) {
                            cjl = item.getString("cjl");
                            if (isValidValue(cjl)) {
                                // If cjl passes isValidValue but cannot be parsed as a number,
                                // formatVolume still returns "--".
                                event.setVolume(formatVolume(cjl));
                            } else {
                                event.setVolume("--");
                            }
                        } else {
                            event.setVolume("--");
                        }
                        String hsl;
                        if (item.has("hsl")) {
                            hsl = item.getString("hsl");
                            if (isValidValue(hsl)) {
                                // hsl is kept as text with "%" appended, e.g. "0.8" gives "0.8%".
                                event.setTurnoverRate(formatTurnoverRate(hsl));
                            } else {
                                event.setTurnoverRate("--");
                            }
                        } else {
                            event.setTurnoverRate("--");
                        }
                        String name;
                        if (item.has("name")) {
                            name = item.getString("name");
                            if (isValidValue(name)) {
                                event.setName(name);
                            } else {
                                event.setName("--");
                            }
                        } else {
                            event.setName("--");
                        }
                        String zsz;
                        if (item.has("zsz")) {
                            zsz = item.getString("zsz");
                            if (isValidValue(zsz)) {
                                event.setMarketCap(zsz);
                            } else {
                                event.setMarketCap("--");
                            }
                        } else {
                            event.setMarketCap("--");
                        }
                        // The item is added even when every field fell back to "--".
                        events.add(event);
                    }
                }
            }
            return events;
        } catch (Exception e) {
            // One bad value or an unparseable body discards the whole page, not just the offending
            // item.
            reportException(e);
            return null;
        }
    }

    /**
     * Rejects null, the empty string and the literal text "null". Whitespace-only strings count as
     * valid.
     */
    private boolean isValidValue(String value) {
        return (value == null || value.length() == 0 || "null".equals(value) || "".equals(value)) ? false : true;
    }

    /**
     * Normalises the text through TPDouble.parseDouble and String.valueOf, formats it with
     * StockQuoteZoneTextUtil, then appends a fixed unit suffix. A parse or formatting exception is
     * logged and "--" is returned.
     */
    private String formatVolume(String v) {
        String result = "--";
        try {
            result = StockQuoteZoneTextUtil.getInstance().formatCjlNumber(String.valueOf(TPDouble.parseDouble(String.valueOf(v)))) + "股";
        } catch (Exception e) {
            QLog.de("TPAsyncRequest", "formatVolumeValue: cause exception!!!");
        }
        return result;
    }

    /**
     * Only appends "%"; the value is not parsed, so non-numeric text passes through unchanged.
     */
    private String formatTurnoverRate(String v) {
        String result = "--";
        try {
            return v + "%";
        } catch (Exception e) {
            QLog.de("TPAsyncRequest", "formatHandTurnoverRateValue: cause exception!!!");
            return result;
        }
    }
}
