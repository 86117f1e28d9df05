/*
 * One rank row; isFans is true only when the reply's fans field equals 1.
 */
package com.tencent.portfolio.match.data;

public class RankInfoData {
    public String data;
    public String rankKey;
    public String uin;
    public String userName;
    public boolean isFans;
}
