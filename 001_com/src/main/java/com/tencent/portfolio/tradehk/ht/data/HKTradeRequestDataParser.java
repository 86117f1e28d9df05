/*
 * Turns JSON reply strings into the trade data classes, with one method per reply type. Each
 * method hands the text to one shared Gson instance, which fills fields by their @SerializedName
 * keys or, where a field has none, by the field name.
 */
package com.tencent.portfolio.tradehk.ht.data;

import com.google.gson.Gson;

public class HKTradeRequestDataParser {
    /**
     * A single Gson instance serves all calls; Gson is thread-safe, so sharing it is fine.
     */
    private static Gson gson = new Gson();

    /**
     * Gson returns null for null or empty input and throws an unchecked JsonSyntaxException for
     * malformed JSON. None of these methods catch that exception, so it reaches the caller. Keys
     * missing from the reply leave their fields at the class defaults.
     */
    public static LoginData parseLogin(String jsonMessage) {
        return gson.fromJson(jsonMessage, LoginData.class);
    }

    public static LogoutData parseLogout(String jsonMessage) {
        return gson.fromJson(jsonMessage, LogoutData.class);
    }

    public static BalanceData parseBalance(String jsonMessage) {
        return gson.fromJson(jsonMessage, BalanceData.class);
    }

    public static HoldingData parseHolding(String jsonMessage) {
        return gson.fromJson(jsonMessage, HoldingData.class);
    }

    public static HistoryData parseHistory(String jsonMessage) {
        return gson.fromJson(jsonMessage, HistoryData.class);
    }

    public static BuyOrSellData parseBuyOrSell(String jsonMessage) {
        return gson.fromJson(jsonMessage, BuyOrSellData.class);
    }

    public static TodayOrderData parseTodayOrder(String jsonMessage) {
        return gson.fromJson(jsonMessage, TodayOrderData.class);
    }

    public static OrderDetailData parseOrderDetail(String jsonMessage) {
        return gson.fromJson(jsonMessage, OrderDetailData.class);
    }

    public static AmendOrderData parseAmendOrder(String jsonMessage) {
        return gson.fromJson(jsonMessage, AmendOrderData.class);
    }

    public static CancelOrderData parseCancelOrder(String jsonMessage) {
        return gson.fromJson(jsonMessage, CancelOrderData.class);
    }

    public static ConfirmOrderData parseConfirmOrder(String jsonMessage) {
        return gson.fromJson(jsonMessage, ConfirmOrderData.class);
    }

    public static ModifyPassswordData parseModifyPassword(String jsonMessage) {
        return gson.fromJson(jsonMessage, ModifyPassswordData.class);
    }

    public static ReSendVerifyCodeData parseReSendVerifyCode(String jsonMessage) {
        return gson.fromJson(jsonMessage, ReSendVerifyCodeData.class);
    }
}
