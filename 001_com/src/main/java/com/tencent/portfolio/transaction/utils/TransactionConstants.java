/*
 * Shared constants for the trade module with no state or methods. They cover page-state codes,
 * broadcast action strings and two permission names. They also cover Bundle keys for the extras,
 * switch targets, request error codes and a trade-open status link. Action strings must match
 * exactly between the code that sends a broadcast and the code that receives it, so changing one
 * value changes what both sides expect. Several groups reuse the same small integers, so a number
 * only has meaning together with the group it came from.
 */
package com.tencent.portfolio.transaction.utils;

public class TransactionConstants {
	//1、券商初始化页面 2、 本地登陆页面 3、webview登陆页面 4、未提供服务页面
	public static final int TRANS_PAGE_INIT = 1;
	/**
	 * TRANS_PAGE_* values run from 1 to 4 without gaps.
	 */
	public static final int TRANS_PAGE_LOGIN_LOCAL = 2;
	public static final int TRANS_PAGE_LOGIN_WEBVIEW = 3;
	public static final int TRANS_PAGE_UNLOGIN = 4;

	/**
	 * A plain key string, outside the package namespace that the action strings use.
	 */
	public static final String TRANSACTION_TAG = "transaction_tag";
	//券商tab广播引流
	public static final String TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION = "com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_PAGE_ACTION";
	//登陆页面广播
	public static final String TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION = "com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_MAIN_VIEW_ACTION";
	//登陆页面关闭页面
	public static final String TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION = "com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_LOGIN_ACTION";
	//关闭页面广播
	public static final String TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION = "com.tencent.portfolio.TRANSACTION_CLOSE_HK_TRADE_LIST_ACTION";
	public static final String TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION = "com.tencent.portfolio.TRANSACTION_JUMP_TO_HK_TRADE_ORDER_ACTION";

	/**
	 * This value and the next are permission names rather than actions; both carry .permission.
	 * after the package prefix.
	 */
	public static final String TRANSACTION_BROADCAST_PERMISSION = "com.tencent.portfolio.permission.TRANSACTION_BROADCAST_PERMISSION";
	public static final String TRADE_BD_H5_HK_SHOW_PULLREFRESH_ACTION = "com.tencent.portfolio.permission.HK_TRADE_BD_PERMISSION";   // 港股下拉广播权限
	public static final String TRANSACTION_BROADCAST_H5_SHOW_PULLREFRESH_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_H5_SHOW_PULLREFRESH_ACTION";

	/** 交易流程无返回键的广播,type=100时无返回键,type=101 开启返回键*/
	/** 开户,登陆返回，登陆成功*/
	public static final String TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_NATIVE_FINISH_ACTION";

	/** 处理刷新问题的广播 */
	/**用户登录后切换了券商，保证只刷新一次提示页面*/
	//添加券商 type=200
	//删除券商 type=201
	//切换券商 type=202
	//登陆成功 type=203
	//已经提示端敲童鞋刷新自选股，保证刷新交易页一次
	//退出登录 type=205
	//已经提示端敲童鞋刷新自选股，保证刷新交易页一次
	public static final String TRANSACTION_BROADCAST_HAS_CHANGE_BTOKER_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_HAS_CHANGE_BTOKER_ACTION";

	//用户登录后重新绑定券商后，保证下拉刷新广播只发一次，
	//绑定券商 type=210
	//解绑定券商 type=211
	public static final String TRANSACTION_BROADCAST_HASBINDBROKER_CHANGED_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_HASBINDBROKER_CHANGE_ACTION";

	/** 设置活动券商h5广播引流*/
	//我的交易 未红点 0
	//活动券商 红点 1
	public static final String TRADE_BROADCAST_SETACTIVEH5BROKER_ACTION = "com.tencent.portfolio.TRADE_BROADCAST_SETACTIVEH5BROKER_ACTION";

	/**
	 * These three H5 trade actions differ only in the word ENTRY, LOGIN or TRADE, so a wrong word
	 * reaches a different receiver.
	 */
	public static final String TRADE_BROADCAST_ENTRY_H5TRADE_ACTION = "com.tencent.portfolio.TRADE_BROADCAST_ENTRY_H5TRADE_ACTION";
	public static final String TRADE_BROADCAST_LOGIN_H5TRADE_ACTION = "com.tencent.portfolio.TRADE_BROADCAST_LOGIN_H5TRADE_ACTION";
	public static final String TRADE_BROADCAST_TRADE_H5TRADE_ACTION = "com.tencent.portfolio.TRADE_BROADCAST_TRADE_H5TRADE_ACTION";


	/*
	@ type=2 恢复自选交易tab
	@ type=1 隐藏自选的交易Tab
	 */
	public static final String TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_SELECTED_ACTION";

	/*
	@ 点击我的交易tab后发送广播
	 */
	public static final String TRANSACTION_BROADCAST_TRADE_TAB_OPEN_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_OPEN_ACTION";
	/**
	 * Bundle keys are plain lowercase names without the package prefix, unlike the action strings.
	 */
	public static final String BUNDLE_KEY_TRANSACTION_TRADE_TAB_OPEN = "transaction_trade_tab_open";
	public static final String BUNDLE_KEY_TRANSACTION_TRADE_TAB_PAGER_INDEX = "transaction_trade_tab_pager_index";

	/*
	@ 点击我的交易切换次数-1:未点击交易tab，0:点击交易tab
	 */
	public static final String TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_TAB_CLICK_ACTION";
	/* 设置活动券商h5参数  */
	public static final String BUNDLE_KEY_SETACTIVEH5_REFRESH = "h5_set_active_refresh";
	public static final String BUNDLE_KEY_SETACTIVEH5BROKERINFO = "setactive_h5_trade_info";

	public static final String BUNDLE_KEY_TRANSACTION_TRADE_PULLREFRESH_TYPE = "transaction_trade_tab_pullrefresh_type";


	/*
	@ 活动券商页面，点击‘交易’弹出风险测评，带过去的风险类型字段
	 */
	public static final String BUNDLE_KEY_TRANSACTION_RISK_TYPE = "transaction_risk_type";

	//视频认证结束广播，用来提示股票代码输入框和现金记录界面刷新子页面
	public static final String TRANSACTION_BROADCAST_TRADE_VIDEO_BEGIN = "com.tencent.portfolio.TRANSACTION_BROADCAST_TRADE_VIDEO_BEGIN";

	// 我的交易，下拉状态
	public static final String BUNDLE_KEY_TRANSACTION_TRADE_PULLREFRESH = "transaction_trade_tab_pullrefresh";
	// 解绑当前券商
	public static final String TRANSACTION_BROADCAST_UNBINDALL_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_UNBINDALL_ACTION";
	// 切换券商
	public static final String TRANSACTION_BROADCAST_SWITCHBROKER_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_SWITCHBROKER_ACTION";
	// 登陆退出广播
	public static final String TRANSACTION_BROADCAST_LOGINCHANGE_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_LOGINCHANGE_ACTION";

	/**
	 * Switch targets are the distinct values 0 through 4.
	 */
	public static final int SWITCH_CENTER = 0;
	public static final int SWTICH_IPO = 1;
	public static final int SWTICH_STOCKDETAIL = 2;
	public static final int SWITCH_BANK_AND_SECURITY = 3;
	public static final int SWITCH_FINDPAGE = 4;
	// 取消活动券商审核
	public static final String TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_CANCELVALIDATION_ACTION";
	// 绑定券商
	public static final String TRANSACTION_BROADCAST_BINDBROKER_ACTION = "com.tencent.portfolio.TRANSACTION_BROADCAST_BINDBROKER_ACTION";

	/**
	 * Error codes are all distinct, so one switch can cover them: 99 to 103 are consecutive, 201
	 * stands alone, and 800 and 801 differ by one.
	 */
	public static final int REQUEST_ERROR_CODE_INVALIDUIN = 99;
	public static final int REQUEST_ERROR_CODE_INVALIDSESSION = 100;
	public static final int REQUEST_ERROR_CODE_INVALIDRSAKEY = 101;
	public static final int REQUEST_ERROR_CODE_INVALIDTOKEN = 102;
	public static final int REQUEST_ERROR_CODE_OTHERDEVICE = 103;
	public static final int REQUEST_ERROR_CODE_INVALIDAPPKEY = 201;
	public static final int REQUEST_ERROR_CODE_MUSTBEEVALUATION = 800;//必须评测
	public static final int REQUEST_ERROR_CODE_OPTIONALVALUATION = 801;//可选评测

	/**
	 * 港股页面跳转
	 */
	public static final int TRADE_HKPAGE_UNLOGIN = 1;		//不绑定券商
	/**
	 * These page codes run from 1 to 5 and overlap the TRANS_PAGE_* values 1 to 4. The same number
	 * means different pages in the two sets, so they must not share one variable or switch.
	 */
	public static final int TRADE_HKPAGE_LOGIN	= 2;		//登陆页面
	public static final int TRADE_HKPAGE_LIST	= 3;		//列表页面
	public static final int TRADE_HKPAGE_H5	= 4;		//H5页面
	public static final int TRADE_HKPAGE_MAIN	= 5;		//主页面

	//传递换券商数据
	public static final String BUNDLE_KEY_H5_TRADE_INFO= "h5_trade_info";
	/**
	 * The H5 trade keys come in two pairs: h5_trade_info with h5_trade_refresh, and
	 * h5_trade_bundle with change_trade_info.
	 */
	public static final String BUNDLE_KEY_H5_TRADE_REFRESH= "h5_trade_refresh";
	//传递切换券商数据
	public static final String BUNDLE_KEY_H5_TRADE_BUNDLE= "h5_trade_bundle";
	public static final String BUNDLE_KEY_CHANGE_TRADE_INFO= "change_trade_info";

	//开户风险提示链接
	public static final String TRADE_OPEN_STATUS_URL = "https://trade.example/AtradeH5/index.html";
}
