/*
 * Operations a hosting screen provides to a web page: refreshing the login ticket, setting the
 * title, subtitle and right-hand button, enabling back, pull-to-refresh, reporting finished page
 * counts and opening the QQStock activity.
 */
package com.tencent.portfolio.transaction.utils;

public interface TradeJJWebInterface {
	public void refreshLoginTicket();
	public void setFunctionButton(String title,String rightValue);
	public void setCangoback(boolean canback);
	public void setTitle(String strtitle);
	public void setSubTitle(String subtitle);
	public void showPullRefresh(boolean isshow);
	public void noticePageFinished(int count);
	public void gotoQQStockActivity();
	
}
