/*
 * Static getters that return fixed protocol and agreement page addresses and two agreement titles.
 * Each getter returns a constant literal, and nothing is computed or cached.
 */
package com.example.libinterfacemodule.constants;

public class APPConfig {

    /**
     * The rowid getters differ only in the rowid query value. They are declared out of numeric
     * order, so search by name rather than by position.
     */
    public static String getProtocolUrl20() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=20";
    }

    public static String getProtocolUrl22() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=22";
    }

    public static String getProtocolUrl23() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=23";
    }

    public static String getProtocolUrl24() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=24";
    }

    public static String getProtocolUrl25() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=25";
    }

    public static String getProtocolUrl21() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=21";
    }

    public static String getProfitAgreementUrl() {
        return "https://portal.example/resource/profit/agreement.html";
    }

    public static String getProtocolUrl18() {
        return  "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=18";
    }

    /**
     * The title comes already wrapped in 《》 book-title marks, so callers show it without adding
     * brackets.
     */
    public static String getAgreementTitleOne() {
        return "《个人信息授权书》";
    }

    public static String getAgreementTitleTwo() {
        return "《用户信息使用授权协议》";
    }

    /**
     * The address ends with "vtype=", so callers concatenate their value straight onto the
     * returned string.
     */
    public static String getLoginProtocolUrl() {
        return "https://portal.example/resource/products/loginProtocol.htm?vtype=";
    }

    public static String getProtocolUrl67() {
        return "https://protocol.example/mm/protocol?schemaid=protocol&appid=base&rowid=67";
    }
}
