/*
 * Maps a bar-type code or a period code to one of four algorithm objects. Each object is created
 * on its first request, and both methods return that same object afterwards. The shown algorithms
 * keep no per-call fields, so one instance can serve every call. Unmapped codes give null, which
 * JettonHelper passes on as its result.
 */
package com.tencent.portfolio.graphics.jetton.algorithm;

public class JettonAlgorithmFactory {

    //日K线筹码算法
    private static IJettonAlgorithm dayAlgorithm ;
    //周K线筹码算法
    private static IJettonAlgorithm weekAlgorithm ;
    //月K线筹码算法
    private static IJettonAlgorithm monthAlgorithm ;
    //分钟K线筹码算法
    private static IJettonAlgorithm minuteAlgorithm ;

    /**
     * Codes 2, 1001 and 1004 map to day; 3, 1002 and 1005 to week; 5, 1003 and 1006 to month; 49
     * to 52, 58 and 69 to 78 to minute.
     */
    public static IJettonAlgorithm createForKlineType(int klineType){
        switch (klineType){
            case 2:
                // Created lazily in the static field that createForPeriod also reads, so both
                // paths share one object.
                if (dayAlgorithm==null){
                    dayAlgorithm = new DayKLineJettonAlgorithm();
                }
                return dayAlgorithm;
            case 3:
                if (weekAlgorithm==null){
                    weekAlgorithm = new WeekKLineJettonAlgorithm();
                }
                return weekAlgorithm;
            case 5:
                if (monthAlgorithm==null){
                    monthAlgorithm = new MonthKLineJettonAlgorithm();
                }
                return monthAlgorithm;
            case 1001:
            case 1004:
                if (dayAlgorithm==null){
                    dayAlgorithm = new DayKLineJettonAlgorithm();
                }
                return dayAlgorithm;
            case 1002:
            case 1005:
                if (weekAlgorithm==null){
                    weekAlgorithm = new WeekKLineJettonAlgorithm();
                }
                return weekAlgorithm;
            case 1003:
            case 1006:
                if (monthAlgorithm==null){
                    monthAlgorithm = new MonthKLineJettonAlgorithm();
                }
                return monthAlgorithm;
            case 49:
            case 50:
            case 51:
            case 52:
            case 58:
                if (minuteAlgorithm==null){
                    minuteAlgorithm = new MinuteKLineJettonAlgorithm();
                }
                return minuteAlgorithm;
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
                if (minuteAlgorithm==null){
                    minuteAlgorithm = new MinuteKLineJettonAlgorithm();
                }
                return minuteAlgorithm;
            // Any other code, 1 and 4 included, gives null.
            default:
                return null;

        }
    }

    /**
     * Period codes are 3 for day, 4 for week, 5 for month and 28 to 32 for minute. Note that 3
     * means day here but week in createForKlineType.
     */
    public static IJettonAlgorithm createForPeriod(int period){
            switch (period){
                case 3:
                    if (dayAlgorithm==null){
                        dayAlgorithm = new DayKLineJettonAlgorithm();
                    }
                    return dayAlgorithm;
                case 4:
                    if (weekAlgorithm==null){
                        weekAlgorithm = new WeekKLineJettonAlgorithm();
                    }
                    return weekAlgorithm;
                case 5:
                    if (monthAlgorithm==null){
                        monthAlgorithm = new MonthKLineJettonAlgorithm();
                    }
                    return monthAlgorithm;
                case 28:
                case 29:
                case 30:
                case 31:
                case 32:
                    if (minuteAlgorithm==null){
                        minuteAlgorithm = new MinuteKLineJettonAlgorithm();
                    }
                    return minuteAlgorithm;
                default:
                    // Unlisted periods give null.
                    return null;
            }

    }
}
