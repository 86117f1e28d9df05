package com.tencent.portfolio.stockdetails.block;

import com.tencent.foundation.connection.TPAsyncRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CHSBlockIndicatorInfoRequest extends TPAsyncRequest {

    protected CHSBlockIndicatorInfoRequest() {
        super(null);
    }

    @Override
    public Object inThreadParseResponseData(int requestid, String responseString) {
        List<BlockIndicatorInfo> indicatorList = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(responseString);
            // getString throws when "code" is absent, which lands in the catch below and also
            // yields null, so only a literal "0" lets parsing continue.
            String code = json.getString("code");
            if (code == null || !code.equals("0")) {
                return null;
            }

            JSONObject dataObj = json.getJSONObject("data");
            if (dataObj == null) {
                return null;
            }

            // optJSONArray gives null when rank_list is absent or not an array; that case returns
            // an empty list, not null, so a valid response with no rows stays distinguishable from
            // a failure.
            JSONArray rankList = dataObj.optJSONArray("rank_list");
            if (rankList == null || rankList.length() < 0) {
                return indicatorList;
            }

            for (int i = 0; i < rankList.length(); i++) {
                // Entries that are not JSON objects are skipped, so the result can be shorter than
                // rank_list.
                JSONObject itemObj = rankList.optJSONObject(i);
                if (itemObj != null) {
                    BlockIndicatorInfo item = new BlockIndicatorInfo();
                    
                    // 判空处理，空值设置为"--"
                    if (itemObj.has("code")) {
                        item.setStockCode(itemObj.getString("code"));
                    }
                    if (itemObj.has("name")) {
                        item.setStockName(itemObj.getString("name"));
                    }
                    if (itemObj.has("zxj")) {
                        String zxj = itemObj.getString("zxj");
                        // For example "12.3456" becomes "12.35", and a non-numeric value becomes
                        // "--" inside formatPrice.
                        item.setLatestPrice(isNotEmpty(zxj) ? formatPrice(zxj) : "--");
                    }
                    if (itemObj.has("zdf")) {
                        String zdf = itemObj.getString("zdf");
                        item.setChangePercent(isNotEmpty(zdf) ? zdf : "--");
                    }
                    if (itemObj.has("zd")) {
                        String zd = itemObj.getString("zd");
                        item.setChangeAmount(isNotEmpty(zd) ? formatPrice(zd) : "--");
                    }
                    if (itemObj.has("hsl")) {
                        String hsl = itemObj.getString("hsl");
                        // Turnover rate and amplitude keep the server's digits and only gain a
                        // percent sign, so "3.2" becomes "3.2%".
                        item.setTurnoverRate(isNotEmpty(hsl) ? hsl + "%" : "--");
                    }
                    if (itemObj.has("lb")) {
                        String lb = itemObj.getString("lb");
                        item.setVolumeRatio(isNotEmpty(lb) ? lb : "--");
                    }
                    if (itemObj.has("zf")) {
                        String zf = itemObj.getString("zf");
                        item.setAmplitude(isNotEmpty(zf) ? zf + "%" : "--");
                    }
                    if (itemObj.has("volume")) {
                        String volume = itemObj.getString("volume");
                        item.setVolume(isNotEmpty(volume) ? formatVolume(volume) : "--");
                    }
                    if (itemObj.has("turnover")) {
                        String turnover = itemObj.getString("turnover");
                        item.setTurnover(isNotEmpty(turnover) ? formatTurnover(turnover) : "--");
                    }
                    if (itemObj.has("pe_ttm")) {
                        String peTtm = itemObj.getString("pe_ttm");
                        item.setPeTtm(isNotEmpty(peTtm) ? peTtm : "--");
                    }
                    if (itemObj.has("pn")) {
                        item.setPn(itemObj.getString("pn"));
                    }
                    if (itemObj.has("zsz")) {
                        String zsz = itemObj.getString("zsz");
                        // Market caps get 亿 appended with no rescaling or rounding, so "1234.5"
                        // shows as "1234.5亿".
                        item.setTotalMarketCap(isNotEmpty(zsz) ? zsz + "亿" : "--");
                    }
                    if (itemObj.has("ltsz")) {
                        String ltsz = itemObj.getString("ltsz");
                        item.setFloatMarketCap(isNotEmpty(ltsz) ? ltsz + "亿" : "--");
                    }
                    if (itemObj.has("state")) {
                        item.setState(itemObj.getString("state"));
                    }
                    
                    indicatorList.add(item);
                }
            }

            return indicatorList;
        } catch (Exception e) {
            // Any type mismatch or missing required key ends parsing for the whole response, and
            // rows already built are discarded.
            reportException(e);
            return null;
        }
    }

    /**
     * 判断字符串是否非空
     */
    private boolean isNotEmpty(String value) {
        // Null or empty gives false; whitespace such as " " counts as non-empty and reaches the
        // formatters.
        return value != null && !value.isEmpty() && !"".equals(value);
    }

    /**
     * 格式化成交量
     * 1亿以上显示为xx亿，1万以上显示为xx万
     * @param volume 成交量字符串
     * @return 格式化后的字符串
     */
    private String formatVolume(String volume) {
        try {
            double value = Double.parseDouble(volume);
            
            // 超过1亿
            if (value / 100000000 >= 1.0) {
                return formatDecimal(value / 100000000, 2) + "亿";
            }
            // 超过1万
            else if (value / 10000 >= 1.0) {
                return formatDecimal(value / 10000, 2) + "万";
            } else {
                // Values under 10000, including every negative number, come back exactly as
                // received, so "9999" stays "9999" with no unit.
                return volume;
            }
        } catch (NumberFormatException e) {
            return "--";
        }
    }
    
    /**
     * 格式化成交额（单位为万）
     * 1万万以上显示为xx亿，否则显示为xx万
     * @param turnover 成交额字符串
     * @return 格式化后的字符串
     */
    private String formatTurnover(String turnover) {
        try {
            Double value = Double.parseDouble(turnover);
            // 以万为单位的数值除以10000转成亿
            Double wanValue = value / 10000;
            
            // Example: "25000" gives 2.5 and shows "2.50亿"; "3500.5" gives 0.35005 and shows the
            // untouched text "3500.5万".
            if (wanValue >= 1.0) {
                return formatDecimal(wanValue, 2) + "亿";
            } else {
                // 本身单位是万，直接加数量级
                return turnover + "万";
            }
        } catch (NumberFormatException e) {
            return "--";
        }
    }
    
    /**
     * 格式化小数
     * @param value 数值
     * @param scale 小数位数，支持1-4位。其他值返回四舍五入后的数值
     * @return 格式化后的字符串
     */
    private String formatDecimal(double value, int scale) {
        try {
            // BigDecimal rounds half up to the requested scale, and the switch then prints exactly
            // that many decimals, so 1.2 at scale 2 prints "1.20" rather than "1.2".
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
                    // 其他小数位数直接返回四舍五入后的数值
                    return ret.toString();
            }
        } catch (Exception e) {
            // new BigDecimal(double) throws NumberFormatException for NaN or infinity, so this
            // fallback formats the unrounded value instead.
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
     * 格式化价格，保留两位小数
     * @param price 价格字符串
     * @return 格式化后的字符串
     */
    private String formatPrice(String price) {
        try {
            Double value = Double.valueOf(price);
            // Locale.US forces a dot as the decimal separator whatever the device locale is.
            return String.format(Locale.US, "%.2f", value);
        } catch (Exception e) {
            return "--";
        }
    }
}
