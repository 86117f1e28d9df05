package com.tencent.portfolio.social.listener;

import com.tencent.portfolio.social.data.Subject;

/**
 *
 * 从服务器中根据id获取股学帖子信息的接口
 *
 */

public interface IGetSocialSubjectById {
	/**
	 * 获取股学帖子的内容之后的回调方法
	 * @param subject		请求回来的股学帖子的信息
	 * @param isFollowed	当前用户是否已经关注
	 * @param isFans		当前用户是否在作者的粉丝列表中
	 * @param isSuccess		此次网络请求是否成功
	 */
	public int onSubjectLoaded(Subject subject,boolean isFollowed,boolean isFans,boolean isSuccess);
	
	/**
	 * 返回网络请求操作的结果
	 * @param num			结果号
	 * @param stock_mode	参1
	 * @param b				参2
	 */
	public int onSubjectIdResult(int num,int stock_mode,boolean b);
}
