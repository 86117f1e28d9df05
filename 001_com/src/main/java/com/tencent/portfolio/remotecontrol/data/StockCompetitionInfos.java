/*
 * Serializable name and share fields for a stock competition, with the same five empty-string
 * fields as the private placement data.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

// 股票大赛
public class StockCompetitionInfos  implements Serializable
{
    private static final long serialVersionUID = 1503167686828242818L;
    public String mName = "";
    public String mShareTitle = "";
    public String mShareUrl = "";
    public String mShareDesc = "";
    public String mShareImg = "";
}
