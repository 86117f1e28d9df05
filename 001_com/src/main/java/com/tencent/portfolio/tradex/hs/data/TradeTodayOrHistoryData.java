package com.tencent.portfolio.tradex.hs.data;

/**
 * 华山查询交易历史和今日订单时的解析数据实体类
 *
 */
public class TradeTodayOrHistoryData {
    //字段值（同原生）
    public String account;//交易账号
    public String symbol;//证券代码
    /**
     * Currency codes are three-digit strings, e.g. "012" for RMB, so keep leading zeros.
     */
    public String    currency;//币别:流通币别（人民币：012,港元：001,美元：502,英镑：503,新加坡币：701,澳门币：011）
    public String name;//股票名称
    public String price;//委托价格
    public String number;//委托数量
    public String branch;//股东账号
    public String  date;//委托时间
    /**
     * "1" means buy and "2" means sell, compared as strings.
     */
    public String dclFlag;//买卖标志：1＝买入 2＝卖出
    public String ammount;//委托金额
    public String seq;//委托序号
    public String orderId;//委托编号
    public String matchedQty;//成交数量
    public String    withdrawnQty;	//	撤销数量:撤单时才有
    public String matchedPrice;//成交价格
    public String matchedAmt;//成交金额
    public String trdDate	;//成交日期
    public String trdId;//成交编号
    public String time;//委托时间
    public String seat;//席位号
    public String market;//市场代码
    public String secuAcc;//证券账号：查代码、席位时有
    public String userName;//user
    public String userCode;//用户号
    /**
     * Not part of the wire fields listed above; defaults to false.
     */
    public boolean isWithdraw;
}
