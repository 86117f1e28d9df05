/*
 * One row of a transaction-detail list, holding time, price, price-change flag, volume, amount and
 * buy/sell state, with a comma-separated debug string form.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

/**
 * @描述 成交明细子项
 */
public class TransactionDetailItemMxItem implements Serializable {
  private static final long serialVersionUID = 1L;

  // 成交明细-许可证标示
  public int license;

  // 成交时间
  public TTime transactionTime;
  // 成交价格
  public TNumber transactionPrice;
  // 价格涨跌标志
  public TNumber priceUD;
  // 成交量
  public double TransactionAmount;
  // 成交金额
  public TNumber TransactionMoney;
  // 资金买卖状态
  public char inOutQ;

  /**
   * @方法 构造函数
   */
  public TransactionDetailItemMxItem() {
    // Each object field starts as a fresh instance rather than null, so toString and callers can
    // dereference transactionTime, transactionPrice, priceUD and TransactionMoney on a new item;
    // inOutQ starts as char 0.
    this.license = 0;
    this.transactionTime = new TTime();
    this.transactionPrice = new TNumber();
    this.priceUD = new TNumber();
    this.TransactionAmount = 0;
    this.TransactionMoney = new TNumber();
    this.inOutQ = 0;
  }

  /**
   * @方法 序列化显示
   */
  @Override
  public String toString() {
    String strString = "license:" + this.license;
    strString += (",transactionTime:" + this.transactionTime.toString());
    // Price and money print their doubleValue, while priceUD is printed through its own toString,
    // so the two number fields can look different in the output.
    strString += (",transactionPrice:" + this.transactionPrice.doubleValue);
    strString += (",priceUD:" + this.priceUD);
    strString += (",TransactionAmount:" + this.TransactionAmount);
    strString += (",TransactionMoney:" + this.TransactionMoney.doubleValue);
    strString += (",inOutQ:" + this.inOutQ);
    return strString;
  }
}
