/*
 * Plain holder for a lottery prize's type code, name and URL string.
 */
package com.tencent.portfolio.match.data;

public class MatchLotteryData {
    public int prizeType;
    public String prizeName;
    public String prizeUrl;
}
