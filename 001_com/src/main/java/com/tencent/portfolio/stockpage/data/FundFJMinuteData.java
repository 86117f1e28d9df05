/*
 * Holds one parsed result for the fund minute page: base stock info, realtime quote, overlay
 * prices, transaction details and the minute series, plus a page-type flag.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;

import java.io.Serializable;

public class FundFJMinuteData extends HangqingStockData implements Serializable {
  private static final long serialVersionUID = 1L;

  public BaseStockData mBaseStockData;

  public StockRealtimeData mRealtimeData;

  // 叠加数据
  public OfPriceData ofPriceData;

  /**
   * 成交明细数据
   */
  public TransactionDetailData transactionDetailData;

  public MinuteData minuteData;

  // 表明行情页类型
  public int stockDataType;

  public FundFJMinuteData() {
    super();
    this.mBaseStockData = null;
    this.mRealtimeData = null;
    this.minuteData = new MinuteData();

    // -1 means the page type is not set yet; minuteData starts as an empty MinuteData, so a new
    // object never has a null series.
    this.stockDataType = -1;
  }
}
