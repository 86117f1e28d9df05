/*
 * Experiment result: which tab style group the user falls into.
 */
package com.tencent.portfolio.remotecontrol.abt;

public class StockDetailTabAbtResp extends AbtResp{
    /*
    * 实验组 ，老版（默认）：old_style  新版：new_style
    * */
    public String style = "old_style";
}
