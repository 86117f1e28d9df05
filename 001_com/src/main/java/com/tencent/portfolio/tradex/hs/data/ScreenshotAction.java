/*
 * Two constants, each keeping its lowercase string in the public name field; for example END.name
 * is "end".
 */
package com.tencent.portfolio.tradex.hs.data;

/**
 * 交易中心截屏化
 */

public enum ScreenshotAction {
    BEGIN("begin"),
    END("end");

    public String name;
    ScreenshotAction(String s) {
        this.name = s;
    }
}
