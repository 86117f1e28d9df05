/*
 * Plain holder for one broker account's opening state, filled field by field by
 * GetAccountStateRequest. Every field is a String, and targetUrl stays null when the source item
 * has no entry key.
 */
package com.tencent.portfolio.tradex.hs.account.data;

public class AccountStateData {
    public String org;//营业部信息
    public String name;
    public String phone;//电话
    public String qsId;
    public String qsName;
    public String logo;//券商logo
    public String custCode;// 资金账号（启用）
    public String acctCode;// 证券帐号（启用）
    public String acctStatus;// 账户状态（0:未启用 1:已启用）
    public String apptStatus;// 预约状态（0:未预约 1:已预约）
    //沪A，沪B，深A，深B，上期，深期
    public String secusha;
    public String secushb;
    public String secushj;
    public String secusza;
    public String secuszb;
    public String secuszj;
    public String selfPhase;//长期投资期限:-1;早期:0;长期:1

    public String targetUrl; //跳去券商开户中间页
}
