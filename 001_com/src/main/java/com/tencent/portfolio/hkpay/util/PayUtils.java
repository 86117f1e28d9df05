package com.tencent.portfolio.hkpay.util;

import android.text.TextUtils;

public class PayUtils {

    /**
     * 构建支付结束用户返回时通知app的url
     * @param category 商品id, 必填
     * @param status 商品状态, 必填
     * @param level 消息
     * @param market 市场, 1001为港股, 1000为沪深, 其他返回空串
     * @return url
     */
    public static String buildPaymentUrl(String category, String status,
                                         String level, int market) {
        // Missing required fields give null, but an unknown market gives "". Callers must tell the
        // two apart.
        if (TextUtils.isEmpty(category) || TextUtils.isEmpty(status)) {
            return null;
        }
        // E.g. "A1", "ok", "m", 1001 gives "payment?productId=A1&status=ok&msg=m&market=hk". A
        // null level shows as "msg=null".
        if (market == 1001) {
            return String.format("payment?productId=%s&status=%s&msg=%s&market=hk",
                    category, status, level);
        } else if (market == 1000) {
            return String.format("payment?productId=%s&status=%s&msg=%s",
                    category, status, level);
        }

        return "";
    }
}
