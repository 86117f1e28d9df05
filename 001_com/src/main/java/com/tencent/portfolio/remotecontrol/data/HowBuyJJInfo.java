/*
 * Serializable fund-trading entry settings. By default it is closed, with a preset page link and
 * title.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

// 好买基金
public class HowBuyJJInfo implements Serializable
{
    private static final long serialVersionUID = -7395219717671504360L;
    public boolean close = true;
    public String url = "http://portfolio.example/fund/index.htm";
    public String title = "基金交易";
}
