/*
 * Holds the brief details of one convertible bond as plain strings, filled in by
 * HsConvertibleBondsBriefRequest from the response's data object; any field that is not filled
 * stays null.
 */
package com.tencent.portfolio.stockdetails.hszq;

/**
 * 可转债数据
 */
public class HsConvertibleBondsBrief {

    public  String bondsLongName; //可转债名称
    public  String issueDate; //发行起始日
    public  String listingAnnouncementDate; //上市公告
    public  String totalIssueVolume; //总发行量
    public  String issuePrice; //发行价
    public  String bondSymbol; //债券代码
    public  String bondType;  //可转债类型

    @Override
    public String toString() {
        return "HsConvertibleBondsBrief{" +
                "bondsLongName='" + bondsLongName + '\'' +
                ", issueDate='" + issueDate + '\'' +
                ", listingAnnouncementDate='" + listingAnnouncementDate + '\'' +
                ", totalIssueVolume='" + totalIssueVolume + '\'' +
                ", issuePrice='" + issuePrice + '\'' +
                ", bondSymbol='" + bondSymbol + '\'' +
                ", bondType='" + bondType + '\'' +
                '}';
    }
}
