package com.tencent.portfolio.match.data;

/**
 * One rank list type as the rank-type list answers it: its row name, message, best value, the
 * rank type key and the titles of its first and third columns.
 */
public class RankTypeInfoData {
    public String highest;
    public String message;
    public String rankType;
    public String rowName;
    public String columnOne;
    public String columnThree;
}
