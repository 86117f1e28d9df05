package com.tencent.portfolio.match.data;

/**
 * Assets of one match account in one currency, with its holding value, rank and fans.
 */
public class AssetInfoData {
    public String account;
    public String currency;
    public String balance;
    public String available;
    public String frozenAmount;
    public String outstanding;
    public String drawAmount;
    public String holdValue;
    public String assetValue;
    public String rankIndex;
    public String position;
    public String fans;
    public String friendRank;
}
