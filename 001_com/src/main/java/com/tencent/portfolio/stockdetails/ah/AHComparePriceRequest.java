/*
 * Parses the AH comparison JSON into an AHComparePriceData. inThreadParseResponseData hands each
 * response body to parseComparePrice, which goes on only when "code" is "0" and "data" is an
 * object, then fills the result one key at a time, so absent keys leave their fields at default.
 * The "gdrsh" and "ukcdr" arrays are read inline. The "adrhk", "cdrsh" and "ukgdr" objects go to
 * parseAdrInfo, parseCdrShInfo and parseUkGdrInfo; when one of these throws it returns null and
 * only that block is left out. An exception in parseComparePrice itself is reported and the whole
 * result becomes null.
 */
package com.tencent.portfolio.stockdetails.ah;

import android.text.TextUtils;

import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.data.TNumber;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/**
 * Only parsing is overridden here; sending the request and delivering its result come from
 * TPAsyncRequest.
 */
public class AHComparePriceRequest extends TPAsyncRequest {
    @Override
    public Object inThreadParseResponseData(int statusCode, String result) {
        // statusCode is passed on, but parseComparePrice never reads it, so the outcome depends
        // only on the body text.
        return this.parseComparePrice(statusCode, result);
    }

    public AHComparePriceRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Returns null when the body is not JSON, when "code" is missing or not "0", or when "data" is
     * absent or not an object; otherwise it returns an object even if no known key is present.
     */
    public AHComparePriceData parseComparePrice(int statusCode, String response) {

        try {
            JSONObject jsonObject = new JSONObject(response);
            // has is checked first, so a missing "code" gives null instead of a JSONException, and
            // the comparison is on text.
            if (jsonObject.has("code") && jsonObject.getString("code").equals("0")) {
                JSONObject jsonObject1 = jsonObject.optJSONObject("data");
                if (jsonObject1 == null) {
                    return null;
                } else {
                    AHComparePriceData ahComparePrice = new AHComparePriceData();
                    if (jsonObject1.has("aph")) {
                        ahComparePrice.remark = (jsonObject1.getString("aph"));
                        // A value starting with "hk" sets aStockCode to "H股"; any other value, the
                        // empty string included, sets "A股".
                        if (ahComparePrice.remark.startsWith("hk")) {
                            ahComparePrice.aStockCode = ("H股");
                        } else {
                            ahComparePrice.aStockCode = ("A股");
                        }
                    }

                    // "zxj" and "zdf" are read as text and converted with TNumber.stringToNumber,
                    // so numbers and strings in the JSON are handled the same way.
                    if (jsonObject1.has("zxj")) {
                        ahComparePrice.aSharePrice = (TNumber.stringToNumber(jsonObject1.getString("zxj")));
                    }
                    if (jsonObject1.has("zdf")) {
                        ahComparePrice.hSharePrice = (TNumber.stringToNumber(jsonObject1.getString("zdf")));
                    }
                    if (jsonObject1.has("qttime")) {
                        String str = jsonObject1.getString("qttime");

                        // The time has two accepted shapes: text with a space, or a packed string
                        // that is cut by position.
                        if (str.contains(" ")) {
                            // The second space-separated token is kept, e.g. "d 09:30:00" gives
                            // "09:30:00".
                            ahComparePrice.hStockCode = str.split(" ")[1];
                        } else {
                            // Characters 8–9, 10–11 and 12–13 are joined with colons, so
                            // "00000000123045" becomes "12:30:45"; a string shorter than 14
                            // characters throws, which the outer catch turns into a null result.
                            ahComparePrice.hStockCode = (str.substring(8, 10) + ":" + str.substring(10, 12) + ":" + str.substring(12, 14));
                        }


                    }
                    if (jsonObject1.has("isdelay")) {
                        // Only the exact text "0" sets available to false and any other value sets
                        // it to true; without the key the field keeps its default.
                        if (jsonObject1.getString("isdelay").equals("0")) {
                            ahComparePrice.available = false;
                        } else {
                            ahComparePrice.available = true;
                        }
                    }
                    if (jsonObject1.has("type")) {
                        String str = jsonObject1.getString("type");
                        // An empty "type" leaves securityType unchanged instead of overwriting it
                        // with "".
                        if (str != null && str.length() > 0) {
                            ahComparePrice.securityType = str;
                        }
                    }
                    if (jsonObject1.has("hayj")) {
                        // code receives display text: the premium label followed by the "hayj"
                        // number as formatted by toPStringP.
                        ahComparePrice.code = ("溢价(H/A): " + TNumber.stringToNumber(jsonObject1.getString("hayj")).toPStringP());
                    }
                    if (jsonObject1.has("adrhk")) {
                        // getJSONObject throws when "adrhk" is not an object, and that ends the
                        // whole parse with null; the later blocks use optJSONObject, which yields
                        // null instead.
                        JSONObject adrhk = jsonObject1.getJSONObject("adrhk");
                        if (adrhk != null) {
                            // parseAdrInfo returns null only when it throws, and in that case
                            // adrInfo keeps its default.
                            AHComparePriceAdrInfo adrInfo = this.parseAdrInfo(adrhk);
                            if (adrInfo != null) {
                                ahComparePrice.adrInfo = adrInfo;
                            }
                        }
                    }
                    if (jsonObject1.has("cdrsh")) {
                        JSONObject cdrsh = jsonObject1.optJSONObject("cdrsh");
                        if (cdrsh != null) {
                            AHComparePriceCdrShInfo cdrShInfo = this.parseCdrShInfo(cdrsh);
                            if (cdrShInfo != null) {
                                ahComparePrice.cdrShInfo = cdrShInfo;
                            }
                        }
                    }
                    if (jsonObject1.has("gdrsh")) {
                        JSONArray gdrSh = jsonObject1.optJSONArray("gdrsh");
                        AHComparePriceGdrShInfo gdrShInfo = null;
                        if (gdrSh != null) {
                            // Fewer than six entries leave gdrShInfo null, and entries after the
                            // sixth are ignored.
                            if (gdrSh.length() >= 6) {
                                gdrShInfo = new AHComparePriceGdrShInfo();
                                gdrShInfo.aSharePrice = gdrSh.getString(0);
                                gdrShInfo.hSharePrice = gdrSh.getString(1);
                                gdrShInfo.conversionRatio = gdrSh.getString(2);
                                gdrShInfo.gdrPrice = gdrSh.getString(3);
                                gdrShInfo.actualPremium = gdrSh.getString(4);
                                gdrShInfo.exchangeRate = gdrSh.getString(5);
                                // convertedPrice is the GDR price in slot 3 as a number; no ratio
                                // or rate is applied here.
                                gdrShInfo.convertedPrice = TNumber.stringToNumber(gdrShInfo.gdrPrice);
                            }
                        }
                        // Assigned even when null, so a short or non-array "gdrsh" still leaves
                        // the field null.
                        ahComparePrice.gdrShInfo = gdrShInfo;
                    }
                    if (jsonObject1.has("ukgdr")) {
                        JSONObject ukgdr = jsonObject1.optJSONObject("ukgdr");
                        if (ukgdr != null) {
                            AHComparePriceUkGdrInfo ukGdrInfo = this.parseUkGdrInfo(ukgdr);
                            if (ukGdrInfo != null) {
                                // The rows carry no time of their own (guess): they show the
                                // quote's "qttime", the GDR row as the time the AH rows show, the
                                // SH row in the raw form it cuts itself.
                                if (ukGdrInfo.gdrInfo != null) {
                                    // hStockCode already holds the formatted "qttime" from the
                                    // step above, so this block must stay after that step.
                                    ukGdrInfo.gdrInfo.timeText = ahComparePrice.hStockCode;
                                }
                                if (ukGdrInfo.shInfo != null) {
                                    // The null fallback gives a null time when "qttime" is absent.
                                    ukGdrInfo.shInfo.timeText = jsonObject1.optString("qttime", null);
                                }
                                ahComparePrice.ukGdrInfo = ukGdrInfo;
                            }
                        }
                    }

                    if (jsonObject1.has("ukcdr")) {
                        JSONArray ukCdr = jsonObject1.optJSONArray("ukcdr");
                        AHComparePriceUKCdrInfo ukcdrInfo = null;
                        if (ukCdr != null) {
                            // The same six-entry minimum as "gdrsh", but the slots are in a
                            // different order, with the price last.
                            if (ukCdr.length() >= 6) {
                                ukcdrInfo = new AHComparePriceUKCdrInfo();
                                ukcdrInfo.volume = ukCdr.getString(0);
                                ukcdrInfo.code = ukCdr.getString(1);
                                ukcdrInfo.change = ukCdr.getString(2);
                                ukcdrInfo.name = ukCdr.getString(3);
                                ukcdrInfo.ratio = ukCdr.getString(4);
                                ukcdrInfo.price = ukCdr.getString(5);
                                // Guesses: the slots hold no currency or time; the price is in
                                // the UK line's currency, and the time is the quote's "qttime".
                                ukcdrInfo.currency = "GBP";
                                // Depends on hStockCode having been set from "qttime" earlier in
                                // this method; without "qttime" it carries the field's default.
                                ukcdrInfo.timeText = ahComparePrice.hStockCode;

                            }
                        }
                        ahComparePrice.ukCdrInfo = ukcdrInfo;
                    }


                    // updateReady runs only on the success path, after every field has been set.
                    ahComparePrice.updateReady();
                    return ahComparePrice;
                }
            }
        } catch (Exception e) {
            // Any exception, such as a JSONException or an index error from cutting "qttime", is
            // reported, and control falls through to return null.
            reportException(e);
        }

        return null;
    }

    /**
     * Reads two independent arrays; a missing or short array leaves only its part null, and the
     * object is returned even when both are absent.
     */
    private AHComparePriceCdrShInfo parseCdrShInfo(JSONObject jsonObject) {
        AHComparePriceCdrShInfo ahComparePrice = new AHComparePriceCdrShInfo();
        try {
            if (jsonObject != null) {
                if (jsonObject.has("cdr_info")) {
                    JSONArray cdrInfo = jsonObject.optJSONArray("cdr_info");
                    if (cdrInfo != null) {
                        if (cdrInfo.length() >= 6) {
                            ahComparePrice.cdrInfo = new AHComparePriceCdrShInfo.CDRInfo();
                            // The (String) casts throw ClassCastException for numeric or null
                            // entries, and the catch then drops the whole CDR block, not just this
                            // part.
                            ahComparePrice.cdrInfo.cdrPrice = (String) cdrInfo.get(0);
                            ahComparePrice.cdrInfo.currency = (String) cdrInfo.get(1);
                            ahComparePrice.cdrInfo.conversionRatio = (String) cdrInfo.get(2);
                            ahComparePrice.cdrInfo.priceDifference = (String) cdrInfo.get(3);
                            ahComparePrice.cdrInfo.actualPremium = (String) cdrInfo.get(4);
                            ahComparePrice.cdrInfo.exchangeRate = (String) cdrInfo.get(5);
                        }
                    }
                }
            }
            if (jsonObject != null) {
                if (jsonObject.has("global_info")) {
                    JSONArray cdrInfo = jsonObject.optJSONArray("global_info");
                    if (cdrInfo != null) {
                        // global_info needs only five entries, one fewer than cdr_info.
                        if (cdrInfo.length() >= 5) {
                            ahComparePrice.globalInfo = new AHComparePriceCdrShInfo.GlobalInfo();
                            ahComparePrice.globalInfo.stockName = (String) cdrInfo.get(0);
                            ahComparePrice.globalInfo.stockCode = (String) cdrInfo.get(1);
                            ahComparePrice.globalInfo.price = (String) cdrInfo.get(2);
                            ahComparePrice.globalInfo.quoteChange = (String) cdrInfo.get(3);
                            ahComparePrice.globalInfo.changePercent = (String) cdrInfo.get(4);
                        }
                    }
                }
            }

            return ahComparePrice;
        } catch (Exception e) {
            // The caller treats null as no CDR block and leaves cdrShInfo unset.
            return null;
        }
    }

    /**
     * Has the same shape as parseCdrShInfo: gdr_info (six or more entries) and sh_info (five or
     * more) are read independently, and a failed cast in either returns null for the whole UK GDR
     * block.
     */
    private AHComparePriceUkGdrInfo parseUkGdrInfo(JSONObject jsonObject) {
        AHComparePriceUkGdrInfo comparePriceUkGdrInfo = new AHComparePriceUkGdrInfo();
        try {
            if (jsonObject != null) {
                if (jsonObject.has("gdr_info")) {
                    JSONArray gdrInfo = jsonObject.optJSONArray("gdr_info");
                    if (gdrInfo != null) {
                        if (gdrInfo.length() >= 6) {
                            comparePriceUkGdrInfo.gdrInfo = new AHComparePriceUkGdrInfo.GDRInfo();
                            comparePriceUkGdrInfo.gdrInfo.aSharePrice = (String) gdrInfo.get(0);
                            comparePriceUkGdrInfo.gdrInfo.hSharePrice = (String) gdrInfo.get(1);
                            comparePriceUkGdrInfo.gdrInfo.conversionRatio = (String) gdrInfo.get(2);
                            comparePriceUkGdrInfo.gdrInfo.gdrPrice = (String) gdrInfo.get(3);
                            comparePriceUkGdrInfo.gdrInfo.actualPremium = (String) gdrInfo.get(4);
                            comparePriceUkGdrInfo.gdrInfo.exchangeRate = (String) gdrInfo.get(5);
                            // As the HS page works out its GDR price difference: converted price
                            // less the A share price.
                            try {
                                // Locale.CHINA keeps a dot as the decimal mark; e.g. gdrPrice
                                // "12.50" and aSharePrice "10.25" give "2.25", and a negative
                                // difference keeps its minus sign.
                                comparePriceUkGdrInfo.gdrInfo.changeCny = String.format(Locale.CHINA, "%.2f",
                                        Double.parseDouble(comparePriceUkGdrInfo.gdrInfo.gdrPrice) - Double.parseDouble(comparePriceUkGdrInfo.gdrInfo.aSharePrice));
                            } catch (NumberFormatException e) {
                                // Only NumberFormatException is caught here, so text such as "--"
                                // leaves changeCny null without touching the other fields.
                                comparePriceUkGdrInfo.gdrInfo.changeCny = null;
                            }
                        }
                    }
                }
            }
            if (jsonObject != null) {
                if (jsonObject.has("sh_info")) {
                    JSONArray gdrInfo = jsonObject.optJSONArray("sh_info");
                    if (gdrInfo != null) {
                        if (gdrInfo.length() >= 5) {
                            comparePriceUkGdrInfo.shInfo = new AHComparePriceUkGdrInfo.ShInfo();
                            comparePriceUkGdrInfo.shInfo.name = (String) gdrInfo.get(0);
                            comparePriceUkGdrInfo.shInfo.code = (String) gdrInfo.get(1);
                            comparePriceUkGdrInfo.shInfo.price = (String) gdrInfo.get(2);
                            comparePriceUkGdrInfo.shInfo.change = (String) gdrInfo.get(3);
                            comparePriceUkGdrInfo.shInfo.changePercent = (String) gdrInfo.get(4);
                        }
                    }
                }
            }
            return comparePriceUkGdrInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills the nested adrInfo, hkStockInfo and rateInfo of a new AHComparePriceAdrInfo from three
     * optional arrays; it calls them without null checks, so it needs them to exist after
     * construction.
     */
    private AHComparePriceAdrInfo parseAdrInfo(JSONObject adrInfo) {
        AHComparePriceAdrInfo adrInfo1 = new AHComparePriceAdrInfo();
        try {
            if (adrInfo != null) {
                if (adrInfo.has("adr_info")) {
                    JSONArray adrInfo2 = adrInfo.optJSONArray("adr_info");
                    if (adrInfo2 != null) {
                        if (adrInfo2.length() >= 4) {
                            // optString does not throw on odd entries, unlike the casts in the
                            // other parsers; the US code is stored as given, while the next three
                            // values go through emptyToDash.
                            String tempData = adrInfo2.optString(0);
                            adrInfo1.adrInfo.setUsStockCode(tempData);
                            tempData = adrInfo2.optString(1);
                            adrInfo1.adrInfo.setAdrPrice(emptyToDash(tempData));
                            tempData = adrInfo2.optString(2);
                            adrInfo1.adrInfo.setConversionRatio(emptyToDash(tempData));
                            tempData = adrInfo2.optString(3);
                            adrInfo1.adrInfo.setPremium(emptyToDash(tempData));
                        }
                    }
                }
                if (adrInfo.has("hk_info")) {
                    JSONArray adrInfo2 = adrInfo.optJSONArray("hk_info");
                    if (adrInfo2 != null) {
                        if (adrInfo2.length() >= 5) {
                            // hk_info values are stored without the dash fallback, so empty
                            // entries stay empty.
                            adrInfo1.hkStockInfo.setStockName(adrInfo2.optString(0));
                            adrInfo1.hkStockInfo.setStockCode(adrInfo2.optString(1));
                            adrInfo1.hkStockInfo.setPrice(adrInfo2.optString(2));
                            adrInfo1.hkStockInfo.setChange(adrInfo2.optString(3));
                            adrInfo1.hkStockInfo.setQuoteChange(adrInfo2.optString(4));
                        }
                    }
                }
                if (adrInfo.has("rate")) {
                    JSONArray adrInfo2 = adrInfo.optJSONArray("rate");
                    if (adrInfo2 != null) {
                        // The rate needs two entries, passed as a pair to parseRate.
                        if (adrInfo2.length() >= 2) {
                            adrInfo1.rateInfo.parseRate(adrInfo2.optString(0), adrInfo2.optString(1));
                        }
                    }
                }
            }
            return adrInfo1;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both become "--"; any other text, spaces
     * included, is returned unchanged.
     */
    private String emptyToDash(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }
}
