package com.tencent.portfolio.stockdetails.fj.data.profile;

/**
 * Fund profile header fields, all kept as raw strings from the server.
 */
public class FjProfileInfoBean {
    public String code; // 代码
    public String name; // 名称
    public String dimensions; // 标的维度
    public String establishment; // 成立时间 (日期)
    public String type; // 公司类型
    public String manager; // 基金经理
    public String administrator; // 基金管理人
    public String custodian; // 托管人
}
