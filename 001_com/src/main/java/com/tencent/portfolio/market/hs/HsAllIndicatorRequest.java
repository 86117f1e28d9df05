/*
 * An asynchronous request whose background parse turns the JSON reply into an HsAllIndicatorData.
 * A "code" other than "0" makes the parser return null. Otherwise each element of the "data" array
 * becomes an HsIndicatorData whose fields are display strings: "--" when a key is missing or
 * empty, a "%" suffix on rates, a "+" on positive changes and "亿" on market values. Volume and
 * turnover are scaled by formatVolume and formatTurnover, which both round through formatNumber.
 */
package com.tencent.portfolio.market.hs;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HsAllIndicatorRequest extends TPAsyncRequest {

    public HsAllIndicatorRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    /**
     * Rounds value half-up to precision decimal places with BigDecimal, then prints with Locale.US
     * so the separator is always a dot. BigDecimal takes the exact binary value, so 1.005 (stored
     * as 1.00499…) gives "1.00", not "1.01". Precisions 1 to 4 print fixed digits; any other
     * precision prints Double.toString of the rounded number, so precision 0 on 2.5 gives "3.0".
     */
    public static String formatNumber(double value, int precision) {
        try {
            Double number = new BigDecimal(value).setScale(precision, BigDecimal.ROUND_HALF_UP).doubleValue();
            switch (precision) {
                case 1:
                    return String.format(Locale.US, "%.1f", number);
                case 2:
                    return String.format(Locale.US, "%.2f", number);
                case 3:
                    return String.format(Locale.US, "%.3f", number);
                case 4:
                    return String.format(Locale.US, "%.4f", number);
                default:
                    return number.toString();
            }
        } catch (Exception e) {
            switch (precision) {
                case 1:
                    return String.format(Locale.US, "%.1f", value);
                case 2:
                    return String.format(Locale.US, "%.2f", value);
                case 3:
                    return String.format(Locale.US, "%.3f", value);
                case 4:
                    return String.format(Locale.US, "%.4f", value);
                default:
                    return "" + value;
            }
        }
    }

    @Override
    public Object inThreadParseResponseData(int ticket, String originalData) {
        // Created before parsing so it can still be returned after a JSONException.
        HsAllIndicatorData allIndicatorData = new HsAllIndicatorData();
        try {
            JSONObject jsonObject = new JSONObject(originalData);
            // With no "code" key the check is skipped and parsing continues with code left null.
            if (jsonObject.has("code")) {
                String code = jsonObject.getString("code");
                if ("0".equals(code)) {
                    allIndicatorData.setCode(code);
                } else {
                    //非0 数据异常，走失败逻辑
                    return null;
                }
            }
            // optString gives an empty string when "msg" is absent.
            String msg = jsonObject.optString("msg");
            allIndicatorData.setMessage(msg);
            if (jsonObject.has("data")) {
                // optJSONArray returns null when "data" is not an array, which leaves the default
                // empty list in place.
                JSONArray dataArray = jsonObject.optJSONArray("data");
                if (dataArray != null) {
                    List<HsIndicatorData> dataList = new ArrayList<>();
                    for (int i = 0, size = dataArray.length(); i < size; i++) {
                        HsIndicatorData indicatorData = new HsIndicatorData();
                        // getJSONObject throws when an element is not an object; the catch below
                        // is then reached before setDataList, so all stocks parsed so far are
                        // dropped.
                        JSONObject stockJSONObject = dataArray.getJSONObject(i);
                        if (stockJSONObject.has("name")) {
                            indicatorData.setStockName(stockJSONObject.getString("name"));
                        } else {
                            indicatorData.setStockName("--");
                        }
                        if (stockJSONObject.has("code")) {
                            indicatorData.setStockCode(stockJSONObject.getString("code"));
                        } else {
                            indicatorData.setStockCode("--");
                        }
                        // Every field below follows one pattern: a missing key or an empty value
                        // becomes "--", otherwise the raw string is stored with that field's
                        // formatting.
                        if (stockJSONObject.has("zxj")) {
                            String zxj = stockJSONObject.getString("zxj");
                            if (isValidValue(zxj)) {
                                indicatorData.setLatestPrice(zxj);
                            } else {
                                indicatorData.setLatestPrice("--");
                            }
                        } else {
                            indicatorData.setLatestPrice("--");
                        }
                        if (stockJSONObject.has("hsl")) {
                            String hsl = stockJSONObject.getString("hsl");
                            if (isValidValue(hsl)) {
                                indicatorData.setTurnoverRate(hsl + "%");
                            } else {
                                indicatorData.setTurnoverRate("--");
                            }
                        } else {
                            indicatorData.setTurnoverRate("--");
                        }
                        if (stockJSONObject.has("lb")) {
                            String lb = stockJSONObject.getString("lb");
                            if (isValidValue(lb)) {
                                indicatorData.setVolumeRatio(lb);
                            } else {
                                indicatorData.setVolumeRatio("--");
                            }
                        } else {
                            indicatorData.setVolumeRatio("--");
                        }
                        if (stockJSONObject.has("zf")) {
                            String zf = stockJSONObject.getString("zf");
                            if (isValidValue(zf)) {
                                indicatorData.setAmplitude(zf + "%");
                            } else {
                                indicatorData.setAmplitude("--");
                            }
                        } else {
                            indicatorData.setAmplitude("--");
                        }
                        if (stockJSONObject.has("zdf")) {
                            String zdf = stockJSONObject.getString("zdf");
                            if (isValidValue(zdf)) {
                                // Only the exact text "0.00" stays unsigned; other values without
                                // a leading minus get "+", so "1.23" becomes "+1.23%", "-0.50"
                                // stays "-0.50%", and "0" becomes "+0%".
                                if (zdf.equals("0.00")) {
                                    indicatorData.setChangeRatio(zdf + "%");
                                } else {
                                    if (zdf.startsWith("-")) {
                                        indicatorData.setChangeRatio(zdf + "%");
                                    } else {
                                        zdf = "+" + zdf;
                                        indicatorData.setChangeRatio(zdf + "%");
                                    }
                                }
                            } else {
                                indicatorData.setChangeRatio("--");
                            }
                        } else {
                            indicatorData.setChangeRatio("--");
                        }
                        if (stockJSONObject.has("zs")) {
                            String zs = stockJSONObject.getString("zs");
                            if (isValidValue(zs)) {
                                // Same sign rule as the change ratio: "0.00" stays unsigned, other
                                // values lacking a leading minus get "+", then "%" is added.
                                if (zs.equals("0.00")) {
                                    indicatorData.setChangeSpeed(zs + "%");
                                } else {
                                    if (zs.startsWith("-")) {
                                        indicatorData.setChangeSpeed(zs + "%");
                                    } else {
                                        zs = "+" + zs;
                                        indicatorData.setChangeSpeed(zs + "%");
                                    }
                                }
                            } else {
                                indicatorData.setChangeSpeed("--");
                            }
                        } else {
                            indicatorData.setChangeSpeed("--");
                        }
                        if (stockJSONObject.has("zde")) {
                            String zde = stockJSONObject.getString("zde");
                            if (isValidValue(zde)) {
                                // Same sign rule again, but the price change gets no "%" suffix,
                                // so "0.35" becomes "+0.35".
                                if (zde.equals("0.00")) {
                                    indicatorData.setPriceChange(zde);
                                } else {
                                    if (zde.startsWith("-")) {
                                        indicatorData.setPriceChange(zde);
                                    } else {
                                        zde = "+" + zde;
                                        indicatorData.setPriceChange(zde);
                                    }
                                }
                            } else {
                                indicatorData.setPriceChange("--");
                            }
                        } else {
                            indicatorData.setPriceChange("--");
                        }
                        if (stockJSONObject.has("ltsz")) {
                            String ltsz = stockJSONObject.getString("ltsz");
                            if (isValidValue(ltsz)) {
                                // The unit "亿" is appended to the text as received; no scaling is
                                // applied, unlike volume and turnover.
                                indicatorData.setCirculatedMarketValue(ltsz + "亿");
                            } else {
                                indicatorData.setCirculatedMarketValue("--");
                            }
                        } else {
                            indicatorData.setCirculatedMarketValue("--");
                        }
                        if (stockJSONObject.has("zsz")) {
                            String zsz = stockJSONObject.getString("zsz");
                            if (isValidValue(zsz)) {
                                indicatorData.setMarketValue(zsz + "亿");
                            } else {
                                indicatorData.setMarketValue("--");
                            }
                        } else {
                            indicatorData.setMarketValue("--");
                        }
                        if (stockJSONObject.has("cjl")) {
                            String cjl = stockJSONObject.getString("cjl");
                            if (isValidValue(cjl)) {
                                // formatVolume rescales large counts into 亿 or 万 units; see below.
                                indicatorData.setVolume(formatVolume(cjl));
                            } else {
                                indicatorData.setVolume("--");
                            }
                        } else {
                            indicatorData.setVolume("--");
                        }
                        if (stockJSONObject.has("cje")) {
                            String cje = stockJSONObject.getString("cje");
                            if (isValidValue(cje)) {
                                // formatTurnover divides by 10000 and may switch to 亿; a
                                // non-numeric value becomes "--" there.
                                indicatorData.setTurnover(formatTurnover(cje));
                            } else {
                                indicatorData.setTurnover("--");
                            }
                        } else {
                            indicatorData.setTurnover("--");
                        }
                        if (stockJSONObject.has("syl")) {
                            String syl = stockJSONObject.getString("syl");
                            if (isValidValue(syl)) {
                                indicatorData.setPeTtm(syl);
                            } else {
                                indicatorData.setPeTtm("--");
                            }
                        } else {
                            indicatorData.setPeTtm("--");
                        }
                        // A stock is added even when every field fell back to "--".
                        dataList.add(indicatorData);
                    }
                    allIndicatorData.setDataList(dataList);
                }
            }
        } catch (JSONException joe) {
            // After a JSON error the partly filled result is still returned rather than null,
            // unlike a non-"0" code, which takes the null failure path.
            reportException(joe);
        }
        return allIndicatorData;
    }

    /**
     * True exactly when value is non-null and has at least one character; whitespace such as " "
     * counts as valid.
     */
    private boolean isValidValue(String value) {
        return !(value == null || value.length() == 0) && !"".equals(value);
    }

    /**
     * Divides the numeric value by 10000; a result of 1 or more is printed with two decimals plus
     * "亿", and anything smaller keeps the original text plus "万". For example "25000" gives
     * "2.50亿" and "8000" gives "8000万". Text that does not parse as a number gives "--".
     */
    private String formatTurnover(String turnoverStr) {
        try {
            double yiNumber = Double.valueOf(Double.parseDouble(turnoverStr)) / (10000);
            if (yiNumber >= 1) {
                return formatNumber(yiNumber, 2) + "亿";
            }
            return turnoverStr + "万";
        } catch (NumberFormatException nfe) {
            return "--";
        }
    }

    /**
     * Picks a unit by size: at least 100000000 is divided down and shown as 亿, at least 10000 as
     * 万, both with two half-up decimals, and smaller counts keep the original text. "123456789"
     * gives "1.23亿", "56789" gives "5.68万" and "999" stays "999"; unparseable text gives "--".
     */
    private String formatVolume(String volumeStr) {
        try {
            Double volumeDouble = Double.parseDouble(volumeStr);
            double yiNumber = volumeDouble / 100000000d;
            if (yiNumber >= 1) {
                return formatNumber(yiNumber, 2) + "亿";
            }
            double wanNumber = volumeDouble / 10000d;
            if (wanNumber >= 1) {
                return formatNumber(wanNumber, 2) + "万";
            }
            return volumeStr;
        } catch (NumberFormatException nfe) {
            return "--";
        }
    }
}
