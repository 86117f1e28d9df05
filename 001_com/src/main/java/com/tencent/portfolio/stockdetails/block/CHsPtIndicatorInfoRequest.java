/*
 * Parses a block's stock list response into an HsPtStockListInfo holding filter entries and stock
 * rows. inThreadParseResponseData checks retcode, reads the stocks object, and fills filters from
 * stocks.filter and rows from stocks.stocks_list. Price-like fields go through formatPrice,
 * turnover_money through formatTurnover and turnover_amount through formatVolume, and the last two
 * round via formatDecimal. Failures return null, and a missing or empty section leaves its list
 * null rather than empty.
 */
package com.tencent.portfolio.stockdetails.block;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parses a block's stock list and its filters
 */
public class CHsPtIndicatorInfoRequest extends TPAsyncRequest {

    public CHsPtIndicatorInfoRequest(TPAsyncRequestCallback callback) {
        super(callback);
    }

    @Override
    public Object inThreadParseResponseData(int httpResponseCode, String jsonData) {
        HsPtStockListInfo result = new HsPtStockListInfo();
        try {
            JSONObject rootObj = new JSONObject(jsonData);
            
            // Check return code
            if (rootObj.has("retcode") && !"0".equals(rootObj.getString("retcode"))) {
                return null;
            }
            
            // Unlike retcode, the stocks object is required, and its absence returns null.
            JSONObject stocksObj = rootObj.optJSONObject("stocks");
            if (stocksObj == null) {
                return null;
            }
            
            // Parse filters
            if (stocksObj.has("filter")) {
                JSONArray filterArray = stocksObj.optJSONArray("filter");
                // filters stays null when filter is absent, not an array or empty, so readers of
                // HsPtStockListInfo must check for null, not only for size.
                if (filterArray != null && filterArray.length() > 0) {
                    result.filters = new ArrayList<>();
                    for (int i = 0; i < filterArray.length(); i++) {
                        JSONObject filterObj = filterArray.optJSONObject(i);
                        if (filterObj != null) {
                            HsPtStockFilter filter = new HsPtStockFilter();
                            // optInt and optString give 0 and "" for missing keys, so a partial
                            // filter entry still becomes an HsPtStockFilter.
                            filter.type = filterObj.optInt("type");
                            filter.name = filterObj.optString("name");
                            filter.count = filterObj.optInt("cnt");
                            result.filters.add(filter);
                        }
                    }
                }
            }
            
            // Resolve stock list
            if (stocksObj.has("stocks_list")) {
                JSONArray stocksArray = stocksObj.optJSONArray("stocks_list");
                if (stocksArray != null && stocksArray.length() > 0) {
                    result.stocks = new ArrayList<>();
                    for (int i = 0; i < stocksArray.length(); i++) {
                        JSONObject stockObj = stocksArray.optJSONObject(i);
                        if (stockObj != null) {
                            HsPtStockItem stockItem = new HsPtStockItem();
                            // Because optString returns "" for a missing key, each isNotEmpty
                            // check below also turns absent fields into "--".
                            stockItem.stockCode = stockObj.optString("stock_code");
                            stockItem.stockName = stockObj.optString("stock_name");
                            
                            // Format price to two decimal places
                            String price = stockObj.optString("price");
                            stockItem.price = isNotEmpty(price) ? formatPrice(price) : "--";
                            
                            // change_percent is stored as received, with no percent sign added,
                            // unlike turnover_ratio and amplitude.
                            stockItem.changePercent = isNotEmpty(stockObj.optString("change_percent")) ? stockObj.optString("change_percent") : "--";
                            
                            // Append "亿" (hundred million) to the market value
                            String marketCap = stockObj.optString("market_cap");
                            stockItem.marketCap = isNotEmpty(marketCap) ? marketCap + "亿" : "--";
                            
                            // main_net_inflow and brief are kept raw, empty when absent, with no
                            // "--" placeholder.
                            stockItem.mainNetInflow = stockObj.optString("main_net_inflow");
                            
                            // Parsing tags
                            JSONArray tagsArray = stockObj.optJSONArray("tags");
                            if (tagsArray != null && tagsArray.length() > 0) {
                                // tags is sized to the JSON array and stays null when the array is
                                // missing or empty.
                                stockItem.tags = new String[tagsArray.length()];
                                for (int j = 0; j < tagsArray.length(); j++) {
                                    stockItem.tags[j] = tagsArray.optString(j);
                                }
                            }
                            
                            // Trading fields
                            String turnoverMoney = stockObj.optString("turnover_money");
                            // Example: turnover_money "150000" is scaled as ten-thousand units to
                            // "15.00亿", while turnover_amount "2500000" is scaled as a plain count
                            // to "250.00万".
                            stockItem.turnoverMoney = isNotEmpty(turnoverMoney) ? formatTurnover(turnoverMoney) : "--";
                            
                            String turnoverAmount = stockObj.optString("turnover_amount");
                            stockItem.turnoverAmount = isNotEmpty(turnoverAmount) ? formatVolume(turnoverAmount) : "--";
                            
                            String turnoverRatio = stockObj.optString("turnover_ratio");
                            stockItem.turnoverRatio = isNotEmpty(turnoverRatio) ? turnoverRatio + "%" : "--";
                            
                            String amplitude = stockObj.optString("amplitude");
                            stockItem.amplitude = isNotEmpty(amplitude) ? amplitude + "%" : "--";
                            
                            stockItem.quantityRatio = isNotEmpty(stockObj.optString("quantity_ratio")) ? stockObj.optString("quantity_ratio") : "--";

                            String priceChange = stockObj.optString("price_change");
                            // price_change gets the same two-decimal formatting as price, so
                            // "-0.4" becomes "-0.40".
                            stockItem.priceChange = isNotEmpty(priceChange) ? formatPrice(priceChange) : "--";

                            String liutongCap = stockObj.optString("liutong_cap");
                            // liutong_cap, like market_cap, gets 亿 appended without rescaling.
                            stockItem.liutongCap = isNotEmpty(liutongCap) ? liutongCap + "亿" : "--";
                            
                            stockItem.peTtm = isNotEmpty(stockObj.optString("pe_ttm")) ? stockObj.optString("pe_ttm") : "--";
                            
                            // Parse the simple introduction
                            stockItem.brief = stockObj.optString("brief");
                            
                            result.stocks.add(stockItem);
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            // After reporting, the partly filled result is dropped and null is returned.
            reportException(e);
            return null;
        }
        // Success is returned even when both filters and stocks stayed null.
        return result;
    }
    
    /**
     * Determine if the string is non-empty
     */
    private boolean isNotEmpty(String value) {
        // Only null and "" fail this check, so the formatters must cope with any other text,
        // including spaces.
        return value != null && !value.isEmpty() && !"".equals(value);
    }

    /**
     * Format volume
     * Values of at least ten thousand are displayed in units of ten thousand/hundred million, smaller values keep their original form.
     * @param volume Volume string
     * @return formatted string
     */
    private String formatVolume(String volume) {
        try {
            double value = Double.parseDouble(volume);
            
            // At least 100 million
            if (value / 100000000 >= 1.0) {
                return formatDecimal(value / 100000000, 2) + "亿";
            }
            // At least 10,000
            else if (value / 10000 >= 1.0) {
                return formatDecimal(value / 10000, 2) + "万";
            } else {
                // Values below 10000 are returned untouched, including decimals such as "123.456"
                // and all negatives.
                return volume;
            }
        } catch (NumberFormatException e) {
            // Non-numeric input such as "abc" maps to "--".
            return "--";
        }
    }

    /**
     * Formatting Turnover (given in units of ten thousand)
     * Values of at least 10,000 such units are displayed in hundred-million units, others in ten-thousand units.
     * @param turnover Turnover string
     * @return Formatted string
     */
    private String formatTurnover(String turnover) {
        try {
            Double value = Double.parseDouble(turnover);
            // Dividing the ten-thousand units by 10,000 gives hundred-million units
            Double wanValue = value / 10000;
            
            // Example: "10000" gives 1.0 and shows "1.00亿", while "9999.9" gives 0.99999 and shows
            // "9999.9万".
            if (wanValue >= 1.0) {
                return formatDecimal(wanValue, 2) + "亿";
            } else {
                // Original units are in ten thousand, directly + "万"
                return turnover + "万";
            }
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    private String formatDecimal(double value, int scale) {
        try {
            // Rounding happens on the BigDecimal, and String.format then pads to the scale: at
            // scale 2, 3.14159 prints "3.14" and 5.0 prints "5.00".
            Double ret = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
            switch (scale) {
                case 1:
                    return String.format(Locale.US, "%.1f", ret);
                case 2:
                    return String.format(Locale.US, "%.2f", ret);
                case 3:
                    return String.format(Locale.US, "%.3f", ret);
                case 4:
                    return String.format(Locale.US, "%.4f", ret);
                default:
                    // Other decimal places return the rounded value as is
                    return ret.toString();
            }
        } catch (Exception e) {
            // Reached when the value is NaN or infinite, because BigDecimal cannot represent those
            // values.
            switch (scale) {
                case 1:
                    return String.format(Locale.US, "%.1f", value);
                case 2:
                    return String.format(Locale.US, "%.2f", value);
                case 3:
                    return String.format(Locale.US, "%.3f", value);
                case 4:
                    return String.format(Locale.US, "%.4f", value);
                default:
                    return value + "";
            }
        }
    }

    /**
     * Formatting prices, keeping two decimal places
     * @param price Price string
     * @return Formatted string
     */
    private String formatPrice(String price) {
        try {
            Double value = Double.valueOf(price);
            // Locale.US keeps the dot as the decimal separator on every device locale.
            return String.format(Locale.US, "%.2f", value);
        } catch (Exception e) {
            // Double.valueOf throws for non-numeric text, which maps to "--".
            return "--";
        }
    }
}
