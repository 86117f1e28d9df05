/*
 * Plain Serializable record of public fields with no logic. The fixed serialVersionUID lets
 * serialized copies load again as long as the fields stay compatible.
 */
package com.tencent.portfolio.common.data;

import java.io.Serializable;

/**
 * @file CHotStockItemData.java
 * @brief 热点选择股票数据结构
 */
public class CHotStockItemData implements Serializable {
    private static final long serialVersionUID = 1172928175481123L;

    public String name;
    public String symbol;
    public String zdf;
    public String level;
    public String rankTime;
    public String rankType;
    public String rankdelta;

    public String index;
    public String title;
    public String type;

    public boolean isGood;
    public boolean isReYi;
    public String goodStockReportInfo;

}
