package com.tencent.portfolio.wuji;

/**
 * The remote-config applications a schema lives in.
 */
public enum WujiAppId {
    BASE("base"),
    ACT("act"),
    TRADE("trade");

    public final String id;

    WujiAppId(String id) {
        this.id = id;
    }
}
