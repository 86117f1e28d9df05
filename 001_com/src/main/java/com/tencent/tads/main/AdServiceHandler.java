package com.tencent.tads.main;

import android.app.Activity;
import android.content.Context;

/**
 * 该接口专用于app处理sdk无法处理的操作
 * 
 */
public interface AdServiceHandler {

	/**
	 * 获取mid
	 * 
	 * @param context
	 *            当前Context引用
	 * @return mid
	 */
	public String fetchMid(Context context);

	/**
	 * 显示标准分享面板
	 * 
	 * @param activity
	 *            当前Activity引用
	 * @param title
	 *            分享的标题
	 * @param description
	 *            分享的描述
	 * @param picUrl
	 *            分享的图片地址
	 * @param url
	 *            分享的链接
	 * @param isTts
	 *            是否显示tts选项
	 * @param listener
	 *            用来监听回调的handler
	 */
	public void showSharePanel(Activity activity, String title, String description, String picUrl, String url, boolean isTts,
			AdServiceListener listener);

	/**
	 * 分享到微信朋友
	 * 
	 * @param activity
	 *            当前Activity引用
	 * @param title
	 *            分享的图文标题
	 * @param description
	 *            分享的图文描述
	 * @param picUrl
	 *            分享的图文依赖的图片地址
	 * @param url
	 *            分享的图文链接
	 * @param listener
	 *            回调的handler
	 */
	public void shareToWXFriend(Activity activity, String title, String description, String picUrl, String url, AdServiceListener listener);

	/**
	 * 分享到微信朋友圈
	 * 
	 * @param activity
	 *            当前Activity引用
	 * @param title
	 *            分享的图文标题
	 * @param description
	 *            分享的图文描述
	 * @param picUrl
	 *            分享的图文依赖的图片地址
	 * @param url
	 *            分享的图文链接
	 * @param listener
	 *            回调的handler
	 */
	public void shareToWXTimeLine(Activity activity, String title, String description, String picUrl, String url, AdServiceListener listener);
	
	/**
	 * 自定义titlebar
	 * 
	 * @param context
	 *            当前Context引用
	 * @return 自定义titleBar
	 */
	public ICommonLPTitleBar customTitleBar(Context context);
	/**
	 * 显示自定义的进度条
	 * @param activity  当前Activity引用
	 * @param listener  监听自定义进度条的回调
	 */
	public void showProgressBar(Activity activity, AdServiceListener listener);
	/**
	 * 隐藏自定义的进度条
	 * 
	 * @param activity  当前Activity引用
	 */
	public void hideProgressBar(Activity activity);
	/**
	 * sdk里面的Activity onPause时回调。 <br/>
	 *
	 * @param activity sdk里面的activity
	 */
	void pauseActivity(Activity activity);
	
	/**
	 * sdk里面的Activity onResume时回调。 <br/>
	 * 
	 * @param activity sdk里面的activity
	 */
	void resumeActivity(Activity activity);
}
