/*
 * Serializable settings for the A-share game. Both switches start closed and the share fields
 * start null, so a default object leaves the game off.
 */
package com.tencent.portfolio.remotecontrol.data;

import java.io.Serializable;

// A股游戏
public class AStockGameInfos implements Serializable
{
    private static final long serialVersionUID = 1503167686828242818L;
    public boolean actClose = true;                // 活动状态开关
	public boolean matchClose = true;              // 比赛状态开关
	public String activityType = "8002";           // 活动类型
	public String shareTitle = null;               // 分享标题
	/**
	 * Default share link, kept unless a loaded value replaces it.
	 */
	public String shareUrl = "http://portfolio.example/stockgame/index.htm";          // 分享链接
	public String shareBigImg = null;              // 分享大图
	public String shareSmlImg = null;              // 分享小图
	public String shareDescribe = null;            // 分享描述
}
