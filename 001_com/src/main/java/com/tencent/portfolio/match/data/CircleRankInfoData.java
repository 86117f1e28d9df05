/*
 * Holds one circle ranking reply: the caller's self_rank nickname, rank and likes, the top bar
 * text and the ranked entries.
 */
package com.tencent.portfolio.match.data;

import java.util.List;

public class CircleRankInfoData {
    public String nickname;
    public String rank;
    public List<CircleRankItemData> rankList;
    public String likes;

    public String topBarContent;
}
