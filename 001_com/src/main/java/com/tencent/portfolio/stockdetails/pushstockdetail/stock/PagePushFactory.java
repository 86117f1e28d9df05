/*
 * Maps a numeric type to a new push agent on each call. 0 gives StockMinutePushAgent, 1 gives
 * StockMinute5dayPushAgent, 16 gives FundFJMinutePushAgent and 17 gives FundFJJingzhiPushAgent.
 * The ranges 18–20, 43–48 and 129–134 give FundFJKLinePushAgent, and anything else gives
 * StockKLinePushAgent.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock;

import com.tencent.portfolio.stockdetails.pushstockdetail.IPushAgent;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundFJJingzhiPushAgent;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundFJKLinePushAgent;
import com.tencent.portfolio.stockdetails.pushstockdetail.fund.FundFJMinutePushAgent;

public class PagePushFactory {
    public static IPushAgent createPushAgent(int type) {
        switch (type) {
            case 0:
                return new StockMinutePushAgent();
            case 1:
                return new StockMinute5dayPushAgent();
            case 16:
                return new FundFJMinutePushAgent();
            case 17:
                return new FundFJJingzhiPushAgent();
            case 18:
            case 19:
            case 20:
                return new FundFJKLinePushAgent();
            // Types not matched above fall through the nested switches; for example, 45 misses the
            // first switch, matches the second and gets FundFJKLinePushAgent.
            default:
                switch (type) {
                    case 43:
                    case 44:
                    case 45:
                    case 46:
                    case 47:
                    case 48:
                        return new FundFJKLinePushAgent();
                    default:
                        switch (type) {
                            case 129:
                            case 130:
                            case 131:
                            case 132:
                            case 133:
                            case 134:
                                return new FundFJKLinePushAgent();
                            default:
                                // This fallback means the method never returns null, even for 2–15
                                // or negative types.
                                return new StockKLinePushAgent();
                        }
                }
        }
    }
}
