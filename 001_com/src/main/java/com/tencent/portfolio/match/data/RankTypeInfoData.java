package com.tencent.portfolio.match.data;

/**
 * Plain holder of string fields; nothing in these files fills it.
 */
public class RankTypeInfoData {
    public String typeName;
    public String typeId;
    public String typeUrl;
    public String typeDesc;
    public String typeSort;
    public String typeIcon;
}
