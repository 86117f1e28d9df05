/*
 * One rank_list entry of a circle ranking reply; flag is true only when the reply's flag equals 1.
 */
package com.tencent.portfolio.match.data;

public class CircleRankItemData {
    public String key;
    public String uin;
    public String openid;
    public String nickname;
    public String earning;
    public String likes;
    public boolean flag;
}
