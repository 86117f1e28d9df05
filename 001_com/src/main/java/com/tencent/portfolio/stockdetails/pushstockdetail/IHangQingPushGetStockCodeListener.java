/*
 * Lets a caller look up the stock currently shown, as BaseStockData.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * 用来获取当前个股代码的通知
 */
public interface IHangQingPushGetStockCodeListener {

    BaseStockData getCurStockData();

}
