package com.tencent.portfolio.tradex.hs.account.data;

/**
 * All values are kept as the server's strings; flags such as needPasswd and oneToMany are compared
 * as text, not parsed.
 */
public class BankInfoData {
    public String bankCode;//银行代号
    public String bankName;//银行名称
    public String bankTips;//银行使用提示信息
    public String bankUrl;//子网点查询根据“bank_type”跳转url，1 = 系统浏览器、2 = 应用内浏览器
    public String bankSignType;//银行标识
    public String needPasswd;//银行密码校验 0：不需要密码，1：需要验证密码
    public String passwdType;//密码类型 (只有12的密码要加密),1:银行密码,2:验证密码,3:12密码
    public String oneToMany;//是否支持一对多 (0不支持/  1 支持)
    public String qsId;//机构编号
}
