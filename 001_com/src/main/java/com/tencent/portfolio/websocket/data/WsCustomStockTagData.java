package com.tencent.portfolio.websocket.data;

import java.util.List;

/**
 * 自选股,标签分组数据
 */
public class WsCustomStockTagData {

    /**
     * 标签分组名称
     */
    public String tagName;

    /**
     * 标签分组中的股票代码
     */
    public List<String> stockCodes;

}
