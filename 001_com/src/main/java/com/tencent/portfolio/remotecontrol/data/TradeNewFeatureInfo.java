/*
 * Serializable tip for new trading features. The effective date is kept as a string, and both
 * fields start empty.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

// 交易模块新功能Tips提示数据对象
public class TradeNewFeatureInfo implements Serializable
{
    private static final long serialVersionUID = -7395219717671504360L;
    public String mNewFeatureDate = "";                 // 新功能生效日期
    public String mNewFeatureTips = "";                 // 新功能更新提示
}
