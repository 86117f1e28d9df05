/*
 * Parses a ranking-list JSON response into a MarketAllIndicatorData and turns each raw row field
 * into text ready to show. inThreadParseResponseData checks the status code, reads the paging
 * fields from the data object, then walks rank_list and fills one MarketIndicatorData per row.
 * Missing or empty fields become "--", signed fields get a leading "+" when positive, and
 * percentage fields get "%". Volume and turnover are scaled into 万 or 亿 units by the private
 * formatters, which share formatNumber for rounding. The way turnover is formatted depends on the
 * request's reqTag1 tag.
 */
package com.tencent.portfolio.market.data;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketAllIndicatorRequest extends TPAsyncRequest {

    public MarketAllIndicatorRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int urlIndex, String response) {
        MarketAllIndicatorData data = new MarketAllIndicatorData();
        try {
            JSONObject object = new JSONObject(response);
            // A response with no code field is not rejected: code stays null and parsing goes on.
            if(object.has("code")) {
                String code = object.getString("code");
                if("0".equals(code) == false) return null;
                data.setCode(code);
            }
            // optString gives an empty string when msg is absent.
            data.setMessage(object.optString("msg"));

            if(object.has("data") == false) return data;
            JSONObject dataObject = object.getJSONObject("data");
            // optInt gives 0 when total or offset is missing or not numeric.
            data.setTotalCount(dataObject.optInt("total"));
            data.setStartIndex(dataObject.optInt("offset"));

            if(dataObject.has("rank_list") == false) return data;
            JSONArray listArray = dataObject.optJSONArray("rank_list");
            // rank_list can be present without being an array, for example JSON null; optJSONArray
            // then gives null and no rows are built.
            if(listArray == null) return data;

            List<MarketIndicatorData> listData = new ArrayList<>();
            int listCount = listArray.length();
            for(int i=0; i<listCount; i++) {
                MarketIndicatorData item = new MarketIndicatorData();
                // getJSONObject throws if an element is not an object, and that ends the whole
                // parse through the catch below.
                JSONObject itemObject = listArray.getJSONObject(i);
                // Name and code go through setters that also set the inherited stock name and
                // StockCode; a missing field becomes "--".
                if (itemObject.has("name")) {
                    String name = itemObject.getString("name");
                    item.setName(name);
                } else {
                    item.setName("--");
                }

                if (itemObject.has("code")) {
                    String code = itemObject.getString("code");
                    item.setCode(code);
                } else {
                    item.setCode("--");
                }

                // The price is stored as sent; only a missing or empty value becomes "--".
                if (itemObject.has("zxj")) {
                    String price = itemObject.getString("zxj");
                    if (isValidValue(price)) {
                        item.setPrice(price);
                    } else {
                        item.setPrice("--");
                    }
                } else {
                    item.setPrice("--");
                }

                // A zero written as "0.00" or "0.000" gets only "%", a value starting with "-"
                // keeps its sign, and anything else gets "+", so "1.25" becomes "+1.25%" and
                // "-0.5" becomes "-0.5%".
                if (itemObject.has("zdf")) {
                    String zdf = itemObject.getString("zdf");
                    if (isValidValue(zdf)) {
                        if (zdf.equals("0.00") || zdf.equals("0.000")) {
                            zdf = zdf + "%";
                            item.setPriceRatio(zdf);
                        } else {
                            if (zdf.startsWith("-")) {
                                zdf = zdf + "%";
                                item.setPriceRatio(zdf);
                            } else {
                                zdf = "+" + zdf + "%";
                                item.setPriceRatio(zdf);
                            }
                        }
                    } else {
                        item.setPriceRatio("--");
                    }
                } else {
                    item.setPriceRatio("--");
                }

                // Follows the same sign rule as zdf but adds no "%", so "0.35" becomes "+0.35".
                if (itemObject.has("zd")) {
                    String zd = itemObject.getString("zd");
                    if (isValidValue(zd)) {
                        if (zd.equals("0.00") || zd.equals("0.000")) {
                            item.setPriceChange(zd);
                        } else {
                            if (zd.startsWith("-")) {
                                item.setPriceChange(zd);
                            } else {
                                zd = "+" + zd;
                                item.setPriceChange(zd);
                            }
                        }
                    } else {
                        item.setPriceChange("--");
                    }
                } else {
                    item.setPriceChange("--");
                }

                // hsl and zf get a "%" suffix, while lb is kept as sent.
                if (itemObject.has("hsl")) {
                    String hsl = itemObject.getString("hsl");
                    if (isValidValue(hsl)) {
                        hsl = hsl + "%";
                        item.setExchange(hsl);
                    } else {
                        item.setExchange("--");
                    }
                } else {
                    item.setExchange("--");
                }

                if (itemObject.has("lb")) {
                    String lb = itemObject.getString("lb");
                    if (isValidValue(lb)) {
                        item.setVolumeRatio(lb);
                    } else {
                        item.setVolumeRatio("--");
                    }
                } else {
                    item.setVolumeRatio("--");
                }

                if (itemObject.has("zf")) {
                    String zf = itemObject.getString("zf");
                    if (isValidValue(zf)) {
                        zf = zf + "%";
                        item.setAmplitude(zf);
                    } else {
                        item.setAmplitude("--");
                    }
                } else {
                    item.setAmplitude("--");
                }

                // formatVolume scales the value, so "123456" becomes 12.3456, which rounds to
                // "12.35万".
                if (itemObject.has("volume")) {
                    String volume = itemObject.getString("volume");
                    if (isValidValue(volume)) {
                        volume = formatVolume(volume);
                        item.setVolume(volume);
                    } else {
                        item.setVolume("--");
                    }
                } else {
                    item.setVolume("--");
                }

                if (itemObject.has("turnover")) {
                    String turnover = itemObject.getString("turnover");
                    if (isValidValue(turnover)) {
                        // If reqTag1 is the String "cyb", the value goes through
                        // formatCybTurnover; if reqTag1 is null or not a String, it goes through
                        // formatAmount.
                        if (mRequestData.reqTag1 != null && mRequestData.reqTag1 instanceof String) {
                            String flag = (String) mRequestData.reqTag1;
                            if ("cyb".equals(flag)) {
                                turnover = formatCybTurnover(turnover);
                                item.setTurnover(turnover);
                            }
                        } else {
                            turnover = formatAmount(turnover);
                            item.setTurnover(turnover);
                        }
                    } else {
                        item.setTurnover("--");
                    }
                } else {
                    item.setTurnover("--");
                }

                // pe_ttm and pn are kept as sent, with "--" when missing or empty.
                if (itemObject.has("pe_ttm")) {
                    String peTTM = itemObject.getString("pe_ttm");
                    if (isValidValue(peTTM)) {
                        item.setPeTtm(peTTM);
                    } else {
                        item.setPeTtm("--");
                    }
                } else {
                    item.setPeTtm("--");
                }

                if (itemObject.has("pn")) {
                    String pn = itemObject.getString("pn");
                    if (isValidValue(pn)) {
                        item.setPn(pn);
                    } else {
                        item.setPn("--");
                    }
                } else {
                    item.setPn("--");
                }

                // zsz and ltsz get the 亿 suffix without any scaling, so "123.4" becomes "123.4亿".
                if (itemObject.has("zsz")) {
                    String zsz = itemObject.getString("zsz");
                    if (isValidValue(zsz)) {
                        zsz = zsz + "亿";
                        item.setMarketValue(zsz);
                    } else {
                        item.setMarketValue("--");
                    }
                } else {
                    item.setMarketValue("--");
                }

                if (itemObject.has("ltsz")) {
                    String ltsz = itemObject.getString("ltsz");
                    if (isValidValue(ltsz)) {
                        ltsz = ltsz + "亿";
                        item.setCirculatedMarketValue(ltsz);
                    } else {
                        item.setCirculatedMarketValue("--");
                    }
                } else {
                    item.setCirculatedMarketValue("--");
                }

                // state is copied only when present and has no "--" default, so otherwise it stays
                // null.
                if (itemObject.has("state")) {
                    String state = itemObject.getString("state");
                    item.setState(state);
                }

                // speed follows the zdf sign and "%" rule, and "0.00" is its only unsigned zero
                // form.
                if (itemObject.has("speed")) {
                    String speed = itemObject.getString("speed");
                    if (isValidValue(speed)) {
                        if (speed.equals("0.00")) {
                            speed = speed + "%";
                            item.setSpeed(speed);
                        } else {
                            if (speed.startsWith("-")) {
                                speed = speed + "%";
                                item.setSpeed(speed);
                            } else {
                                speed = "+" + speed + "%";
                                item.setSpeed(speed);
                            }
                        }
                    } else {
                        item.setSpeed("--");
                    }
                } else {
                    item.setSpeed("--");
                }
                listData.add(item);
            }
            // The built list replaces the initial empty one only after every row has parsed.
            data.setDataList(listData);
        } catch (JSONException exp) {
            reportException(exp);
        }
        return data;
    }


    /**
     * Returns true for any non-null, non-empty string, so whitespace counts as valid.
     */
    private boolean isValidValue(String value) {
        if (value == null || value.length() == 0 || "".equals(value)) {
            return false;
        }
        return true;
    }


    /**
     * Rounds half-up to scale places and formats with a dot separator whatever the device locale.
     * Scales 1 to 4 give that fixed number of digits; other scales fall back to Double.toString.
     * Example: formatNumber(12.3456, 2) gives "12.35".
     */
    public static String formatNumber(double number, int scale) {
        try {
            // The BigDecimal is built from the exact binary value of the double, so 2.675, stored
            // just below that value, rounds to 2.67.
            BigDecimal decimal = new BigDecimal(number);
            decimal = decimal.setScale(scale, BigDecimal.ROUND_HALF_UP); // 四舍五入
            Double result = decimal.doubleValue();
            switch (scale) {
                case 1:
                    return String.format(Locale.US, "%.1f", result);
                case 2:
                    return String.format(Locale.US, "%.2f", result);
                case 3:
                    return String.format(Locale.US, "%.3f", result);
                case 4:
                    return String.format(Locale.US, "%.4f", result);
                default:
                    return result.toString();
            }
        } catch (Exception e) {
        }
        // Reached only when the BigDecimal step throws, as it does for NaN or infinity; the number
        // is then formatted by String.format alone.
        switch (scale) {
            case 1:
                return String.format(Locale.US, "%.1f", number);
            case 2:
                return String.format(Locale.US, "%.2f", number);
            case 3:
                return String.format(Locale.US, "%.3f", number);
            case 4:
                return String.format(Locale.US, "%.4f", number);
            default:
                return "" + number;
        }
    }

    // 单位为万：/10000后不小于1则保留2位小数加亿，否则原样加万
    private String formatCybTurnover(String nd) {
        try {
            // Example: "25000" divides to 2.5 and gives "2.50亿", while "8000" gives "8000万". Text
            // that cannot be parsed gives "--".
            Double num = Double.parseDouble(nd);
            Double res = num / 10000.0;
            if (res >= 1) {
                String r2 = formatNumber(res, 2);
                return r2 + "亿";
            }
            return nd+"万";
        } catch (NumberFormatException e) {
        }
        return "--";
    }

    // 成交额: 100000000以上保留2位小数加亿，10000以上保留2位小数加万，10000以下的保持原样
    private String formatAmount(String nd) {
        // Example: "350000000" gives "3.50亿", "56789" gives "5.68万", and "999" is returned as
        // "999". Text that cannot be parsed gives "--".
        try {
            Double num = Double.parseDouble(nd);
            Double res = num / 100000000;
            if (res >= 1) {
                String r2 = formatNumber(res, 2);
                return r2 + "亿";
            }
            res = num / 10000.0;
            if (res >= 1) {
                String r2 = formatNumber(res, 2);
                return r2 + "万";
            }
            return nd;
        } catch (NumberFormatException e) {
        }
        return "--";
    }


    /**
     * Uses the same thresholds and output as formatAmount: 1e8 or more gives 亿 with two decimals,
     * 1e4 or more gives 万, and smaller values come back as sent.
     */
    private String formatVolume(String nd) {
        try {
            Double num = Double.parseDouble(nd);
            Double res = num / 100000000;
            if (res >= 1) {
                String r2 = formatNumber(res, 2);
                return r2 + "亿";
            }
            res = num / 10000;
            if (res >= 1) {
                String r2 = formatNumber(res, 2);
                return r2 + "万";
            }
            return nd;
        } catch (NumberFormatException e) {
        }
        return "--";
    }
}
