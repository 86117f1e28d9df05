package com.tencent.appconfig;

import com.tencent.domain.DomainManager;

/**
 * 请求地址
 */
public class UrlConfiguration {

    // 沪港通状态（股票标签）查询，post 参数 code
    public static final String g = DomainManager.INSTANCE.getHangqingServer()
            + "/appstock/invest/investment/getStockTag?app=3G";
}
