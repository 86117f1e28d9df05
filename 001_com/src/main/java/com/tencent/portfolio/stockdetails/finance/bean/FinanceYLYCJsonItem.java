/*
 * Holds one parsed response: a status code, a message and the payload item.
 */
package com.tencent.portfolio.stockdetails.finance.bean;

import com.tencent.portfolio.stockdetails.finance.FinanceYLYCItem;

/**
 * 一致预期接口Json封装（一并带上平台的代码和msg）
 */
public class FinanceYLYCJsonItem {

    public int code;

    public String msg;

    public FinanceYLYCItem data;

}
