/*
 * Maps a chart type or a type code to either the day algorithm or the minute algorithm, and
 * returns null for anything else, which makes ChouMaFenBuHelper return null as well. Both lookups
 * share the same two lazily created instances.
 */
package com.tencent.portfolio.graphics.chouma.algorithm;

/**
 * 筹码分布图计算算法工厂
 */
public class ChouMaFenBuAlgorithmFactory {
    /**
     * Created the first time either lookup asks for it, then reused for every later call. The
     * algorithms keep no fields of their own, so one instance serves all charts.
     */
    private static IChouMaAlgorithm dayAlgorithm, minuteAlgorithm;

    /**
     * 根据K线类型获得筹码分布图需要的算法
     * @param type K线类型
     * @return 根据K线类型后的计算算法
     */
    public static IChouMaAlgorithm getAlgorithmByType(int type) {
        // The listed type values are the only ones that get an algorithm. Any other type falls
        // through to null.
        switch (type) {
            case 2:
            case 1001:
            case 1004:
                // 日K类
                if (dayAlgorithm == null) {
                    dayAlgorithm = new DayKLineChouMaAlgrithm();
                }
                return dayAlgorithm;
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
                // 分钟K
                if (minuteAlgorithm == null) {
                    minuteAlgorithm = new MinuteKLineChouMaAlgorithm();
                }
                return minuteAlgorithm;
            default:
                // 未知类型
                return null;
        }

    }

    /**
     * 根据K线类型码获得筹码分布图需要的算法
     * @param code K线类型码
     * @return 根据K线类型码计算出来的筹码分布图计算算法
     */
    public static IChouMaAlgorithm getAlgorithmByCode(int code) {
        // This code-based lookup accepts its own, smaller set of values. It still returns the same
        // shared instances as the type-based lookup.
        switch (code) {
            case 3:
                if (dayAlgorithm == null) {
                    dayAlgorithm = new DayKLineChouMaAlgrithm();
                }
                return dayAlgorithm;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                if (minuteAlgorithm == null) {
                    minuteAlgorithm = new MinuteKLineChouMaAlgorithm();
                }
                return minuteAlgorithm;
            default:
                return null;
        }
    }
}
