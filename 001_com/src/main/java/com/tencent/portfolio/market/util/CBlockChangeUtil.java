/*
 * Maps a sector-movement type code to its display label, handling only the six codes listed below.
 */
package com.tencent.portfolio.market.util;

/**
 * 板块异动类型转文字
 * 8193 快速上涨
 * 8194 快速下跌
 * 12289 达60日新高
 * 12290 达60日新低
 * 24577 大幅上涨
 * 24578 大幅下跌
 */

public class CBlockChangeUtil {

    public static String getChangeLabel(int type) {
        // The label stays empty when no case matches, so an unknown code yields "" rather than
        // null.
        String label = "";
        switch (type) {
            case 8193:
                label = "快速上涨";
                break;
            case 8194:
                label = "快速下跌";
                break;
            case 24577:
                label = "大幅上涨";
                break;
            case 24578:
                label = "大幅下跌";
                break;
            case 12289:
                label = "达60日新高";
                break;
            case 12290:
                label = "达60日新低";
                break;
        }

        return label;
    }

}
