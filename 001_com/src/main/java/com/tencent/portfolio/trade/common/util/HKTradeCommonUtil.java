/*
 * Helpers for trade requests and trade display. One helper turns a table of string parameters into
 * UTF-8 JSON bytes for sending. The other two tidy quantity and price strings from the server,
 * returning "--" for empty input. Price formatting takes its pattern from DecimalFormatFactory and
 * appends the unit.
 */
package com.tencent.portfolio.trade.common.util;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易部分常用方法
 */
public class HKTradeCommonUtil {

    private static final String TAG = "HKTrade";

    /**
     * 将Hashtable内的请求参数转化为字节数组
     *
     * @param message message要转化的数据
     * @return 返回最终的二进制文件
     */
    public static byte[] paserToByteArray(Hashtable<?, ?> message) {
        // Each key and value is cast to String, so any other type throws ClassCastException. A
        // Hashtable holds no null keys or values.
        Iterator<?> it = message.keySet().iterator();
        JSONObject jsonObj = new JSONObject();
        while (it.hasNext()) {
            String key = (String) it.next();
            String value = (String) message.get(key);
            try {
                jsonObj.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(TAG, "港股交易 -> 进行请求发送的json数据为:" + jsonObj.toString());
        byte[] jsonByte = null;
        try {
            // If encoding fails, the exception is printed and null is returned instead of bytes.
            jsonByte = jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return jsonByte;
    }

    /**
     * 委托数量的显示样式
     *
     * @param initialQuantity   股数信息
     * @return 格式化后的委托数量
     */
    public static String formatQuantity(String initialQuantity) {
        String orderQuantity = "--";
        //为空显示"--"
        if (initialQuantity == null || initialQuantity.length() == 0) {
            return orderQuantity;
        }

        orderQuantity = initialQuantity.trim();
        // "--" and "0" come back as they are, without the 股 suffix.
        if (orderQuantity.equals("--") || orderQuantity.equals("0")) {
            return orderQuantity;
        }
        // Parses as a double and then truncates toward zero: "1500.0" becomes "1500 股" and "12.9"
        // becomes "12 股". Text that is not a number throws NumberFormatException.
        return String.valueOf(Double.valueOf(orderQuantity).intValue()) +" 股";
    }

    /**
     * 按照要求显示委托价格
     *
     * @param initialPrice   原始委托价或成交价
     * @param priceUnit     委托价或成交价的单位 (拼接在后面)
     * @return 格式化后的委托价格
     */
    public static String formatPrice(String initialPrice, String priceUnit, boolean isPricing, int decimalLength) {
        String orderPrice = "--";
        //为空显示"--"
        if (initialPrice == null || initialPrice.length() == 0 ||
                priceUnit == null || priceUnit.length() == 0) {
            return orderPrice;
        }

        //如果是"null"字符串显示"--"
        if ("null".equals(initialPrice)) {
            return orderPrice;
        }

        orderPrice = initialPrice.trim();
        if (orderPrice.equals("--")) {//判断是否是--, 极其特殊
            return orderPrice;
        }

        // 以"."开头时补"0"；数值为0时原样返回
        if (orderPrice.startsWith(".")) {
            // Pads a bare fraction so that ".5" becomes "0.5" before any parsing.
            orderPrice = "0" + orderPrice;
        }

        if (orderPrice.startsWith(".") || orderPrice.startsWith("0")) {
            try {
                double d = Double.valueOf(orderPrice);
                // Values within 0.000001 of zero are returned as trimmed text with no unit, so
                // "0.000" stays "0.000". Leading-zero text that fails to parse is not returned
                // here and falls through to the formatter below.
                if ((d <= 0.000001 && d >= -0.000001)) {
                    return orderPrice;
                }
            } catch (NumberFormatException e) {

            }
        }

        DecimalFormat dFormat = DecimalFormatFactory.getDecimalFormat(isPricing, decimalLength);
        if (dFormat == null) {
            // When decimalLength is not 2, 3 or 4, the trimmed text is returned with no unit.
            return orderPrice;
        }
        // For example "1234.5" with unit "HKD", pricing on and length 3 gives "1,234.500 HKD".
        // Text that is not a number throws NumberFormatException here.
        orderPrice = dFormat.format(Double.parseDouble(orderPrice)) + " " + priceUnit;
        return orderPrice;
    }
}
