package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TTime;

/**
 * 盈亏数据-交易记录
 */
@SuppressWarnings("serial")
public class StockDealRecord
{
    /**
     * 普通记录项 当天或者历史
     * @note 成交信息
     */
    final public static String DETAIL_ITEM_COMMON = "yk";
    /**
     * 普通记录项 当天
     * @note 成交信息
     */
    final public static String DETAIL_ITEM_CG = "cg";
    /**
     * 普通记录项 历史
     * @note 成交信息
     */
    final public static String DETAIL_ITEM_SG = "sg";
    /**
     * 虚拟的记录项
     * @note 范围：基金 或者 配股
     */
    final public static String DETAIL_ITEM_SG_ZZ = "sg_zz";
    /**
     * 虚拟的记录项
     * @note 范围：基金 或者 配股
     */
    final public static String DETAIL_ITEM_ZZ = "zz";
    /**
     * 虚拟的记录项
     * @note 范围：分红记录页面 或者 配股后的对应条目
     */
    final public static String DETAIL_ITEM_FH = "fh";
    /**
     * 虚拟的记录项，用于占位，不显示.
     */
    final public static String DETAIL_ITEM_HIDE = "hide";
    /**
     * 虚拟的记录项，用于显示 实际锁仓亏损的数据.
     */
    final public static String DETAIL_ITEM_SXYK = "sxyk";
    
    /**
     * The string fields are kept as sent by the server and are not parsed.
     */
    @SerializedName("id")
    public String mID;  //股票id
    /**
     * One of the DETAIL_ITEM_* keys.
     */
    @SerializedName("type")
    public String mType;//交易类型
    @SerializedName("date")
    public TTime mDate;  //成交日期
    @SerializedName("price")
    public String mPrice;   //成交价格
    @SerializedName("number")
    public String mNumber;  //成交数量
    @SerializedName("base")
    public String mBase; //成本
    @SerializedName("amount")
    public String mAmount;  //资产
    @SerializedName("ratio")
    public String mRatio;   //配股比例
    @SerializedName("rates")
    public String mRates;   //收益
    /**
     * Used by dividend records, which use the "fh" type.
     */
    @SerializedName("fhMoney")
    public String mFHMoney; //分红金额   
}
