/*
 * Provides a header view for the new-stock (IPO) section that inflates its layout and wires click
 * handlers when it is built, but shows real data only after updateIPOInfo is called. updateIPOInfo
 * reads today's and bookable stock and bond counts from CIPODataManager, and account state from
 * TradeHSBrokerManager. It uses these to choose between the info layout and the empty layout, fill
 * in the labels, and set the button text. The button's click handler uses the same counts plus
 * login and broker state. Based on them it either opens the login flow, opens a broker H5 page, or
 * starts account opening, and then reports which path it took.
 */
package com.tencent.portfolio.market.hs.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.LoginUiParams
import com.example.libinterfacemodule.modules.tradex.TradeHsComponent
import com.tencent.portfolio.func_marketmodule.R
import com.tencent.portfolio.market.data.CIPODataManager
import com.tencent.portfolio.market.data.CNewStockData
import com.tencent.portfolio.market.util.FinancialNewStockPageJumpHelper
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter
import com.tencent.portfolio.stockdetails.CreateAccountParamUtils
import com.tencent.portfolio.tradex.business.GlobalChannelManager
import com.tencent.portfolio.tradex.manager.TradeHSBrokerManager
import com.tencent.portfolio.tradex.util.WebViewTransactionUtils
import com.tencent.portfolio.x2c.X2C

class HsIPOInfoHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
	/**新股信息 */
	var mIPOView: View? = null
	private var mIPOStockType: TextView? = null
	private var mIPOStockNum: TextView? = null
	private var mIPOStockInfor: TextView? = null
	private var mIPOFundType: TextView? = null
	private var mIPOFundNum: TextView? = null
	private var mIPOFundInfor: TextView? = null
	/**
	 * Public so that callers can reach the button; its text is set by updateIPOInfo.
	 */
	var mIPOOneKeyBtn: TextView? = null
	/**
	 * Shown instead of mIPOView when there is nothing to subscribe to or book.
	 */
	private var mEmptyView: View? = null

	init {
		initViews(context)
	}

	fun initViews(ctx: Context) {
		X2C.inflate(ctx, R.layout.market_05_listview_header_dxrl_ipoinfo, this, true)

		/**新股信息 */
		mIPOView = findViewById(R.id.hs_header_ipoinfo_layout)
		mIPOStockType = findViewById(R.id.hs_market_ipo_stock_type)
		mIPOStockNum = findViewById(R.id.hs_market_ipo_stock_num)
		mIPOStockInfor = findViewById(R.id.hs_market_ipo_stock_infor)
		mIPOFundType = findViewById(R.id.hs_market_ipo_bond_type)
		mIPOFundNum = findViewById(R.id.hs_market_ipo_fund_num)
		mIPOFundInfor = findViewById(R.id.hs_market_ipo_fund_infor)
		//新股日历入口
		findViewById<View>(R.id.header_ipo_calendar).setOnClickListener {
			// The calendar entry and the stock item open the list page with the same arguments and
			// report the same "stock" value.
			FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0)
			MDMG.getBossReportComponent().reportEvent("hs_market_ipo", "from", "stock")
		}
		//新股信息模块中的股票项
		findViewById<View>(R.id.header_ipo_stock).setOnClickListener {
			FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0)
			MDMG.getBossReportComponent().reportEvent("hs_market_ipo", "from", "stock")
		}
		//新股信息模块中的新债项
		findViewById<View>(R.id.header_ipo_fund).setOnClickListener {
			// Differs from the stock item only in the last argument and in the "bond" report
			// value.
			FinancialNewStockPageJumpHelper.openStockListPage(context, 0,1)
			MDMG.getBossReportComponent().reportEvent("hs_market_ipo", "from", "bond")
		}
		mIPOOneKeyBtn = findViewById(R.id.header_ipo_onekey_btn)
		//一键打新/开户打新
		mIPOOneKeyBtn?.setOnClickListener {
			// Login and broker state are checked on each click, not when the view is built.
			performOneKeyPurchase()
		}
		mEmptyView = findViewById(R.id.hs_header_noipo_layout)
		mEmptyView?.setOnClickListener {
			FinancialNewStockPageJumpHelper.openStockListPage(context, 0, 0)
			MDMG.getBossReportComponent().reportEvent("hs_market_ipo", "from", "empty")
		}
	}


	/**
	 * When logged in, an event is always reported, with fromModule showing the path taken. When
	 * logged out, only the login screen opens.
	 */
	private fun performOneKeyPurchase() {
		val loginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
		if (loginComponent.isLoggedIn) {
			var fromModule = "yijiandaxin"
			val selectedBrokerInfoData = TradeHSBrokerManager.INSTANCE.getSelectedBrokerInfo()
			val bundle = Bundle()
			if (selectedBrokerInfoData != null) { //已开户
				// When a broker is selected but mIsJumpH5 is false, no page opens, yet the
				// "yijiandaxin" event is still reported.
				if (selectedBrokerInfoData.mIsJumpH5) {
					// Checks run in priority order. With 0 stocks, 0 bonds and booking supported,
					// the tab URL is used. With all new stocks being KCB, the subscribe URL is
					// used. With 0 stocks and some bonds, the buy URL is used. Every other case
					// uses the home URL.
					if (isOnlyJJFX()) {
						bundle.putString("trade_url", WebViewTransactionUtils.getNewStockTabUrl(selectedBrokerInfoData))
						fromModule = "yuyuedaxin"
					} else if (isNewStockAllKcb()) {
						bundle.putString("trade_url", WebViewTransactionUtils.getTodaySubscribeUrl(selectedBrokerInfoData))
					} else if (isOnlyNewBound()) {
						bundle.putString("trade_url", WebViewTransactionUtils.getTodayBuyUrl(selectedBrokerInfoData))
					} else {
						bundle.putString("trade_url", WebViewTransactionUtils.getNewStockHomeUrl(selectedBrokerInfoData))
					}
					// The URL is read back from the bundle, so exactly one branch above must have
					// set it.
					val tradeHsComponent = MDMG.getComponent(TradeHsComponent::class.java) as TradeHsComponent
					tradeHsComponent.openTradeH5Page(context,
							bundle.getString("trade_url"), selectedBrokerInfoData.mBrokerName)
				}
			} else { //开户
				// Writes the open-account parameter before the trade page is requested.
				CreateAccountParamUtils.writeOpenAccountParamToHybridStorage("dxrl")
				openHSTradePageView()
				fromModule = "kaihudaxin"
			}
			MDMG.getBossReportComponent().reportEvent("market_stockapply", "from", fromModule);
		} else {
			loginComponent.launchLoginWithParams(context, 1, LoginUiParams("hangqing_daxin"))
		}
	}

	/**
	 * Does nothing unless the context is an Activity, remote dynamic data exists and tradeTabOpen
	 * is true; otherwise the click has no visible effect apart from the report.
	 */
	private fun openHSTradePageView() {
		if (context is Activity) {
			val activity = context as Activity
			if (RemoteControlAgentCenter.getInstance().dynamicData == null) {
				return
			}
			val remoteControlDynamicData = RemoteControlAgentCenter.getInstance().dynamicData
			if (remoteControlDynamicData.tradeTabOpen) {
				val intent = Intent("broad_to_jump_trade")
				// Tags the broadcast with a channel id so that the receiver can tell where the
				// jump came from.
				GlobalChannelManager.putChannelIdExtra(intent, GlobalChannelManager.ChannelID.HQ_ONE_CLICK_NEW_STOCK)
				activity.sendBroadcast(intent)
			}
		}
	}

	/**
	 * True only when there are no new stocks or bonds today and the broker supports booking.
	 */
	private fun isOnlyJJFX(): Boolean {
		return CIPODataManager.getInstance().getNewStockCount() == 0 && CIPODataManager.getInstance().getNewBondCount() == 0 && TradeHSBrokerManager.INSTANCE.isSupportBooking()
	}

	/**
	 * Cannot overlap with isOnlyJJFX, because this case requires a non-zero bond count.
	 */
	private fun isOnlyNewBound(): Boolean {
		return CIPODataManager.getInstance().getNewStockCount() == 0 && CIPODataManager.getInstance().getNewBondCount() != 0
	}

	/**
	 * Null or empty returns false, and any item whose gp_type differs from "GP-A-KCB" returns
	 * false; for example, ["GP-A-KCB", "GP-A-KCB"] gives true.
	 */
	private fun isAllKCBStocks(stocks: ArrayList<CNewStockData.CIPOHSDetailItem>?): Boolean {
		if (stocks == null || stocks.size == 0) {
			return false
		}
		val size = stocks.size
		var i = 0
		while (i < size) {
			if ("GP-A-KCB" != stocks[i].gp_type) {
				return false
			}
			i++
		}
		return true
	}

	/**
	 * Treats a zero new-stock count as false without reading the list.
	 */
	private fun isNewStockAllKcb(): Boolean {
		return if (CIPODataManager.getInstance().getNewStockCount() != 0) {
			isAllKCBStocks(CIPODataManager.getInstance().getNewStockList())
		} else false
	}

	/**
	 * 更新IPO信息
	 */
	fun updateIPOInfo() {
		val stock_count = CIPODataManager.getInstance().getNewStockCount()
		val bond_count = CIPODataManager.getInstance().getNewBondCount()
		val isOpenAccount = TradeHSBrokerManager.INSTANCE.isOpenAccount()
		val isSupportBooking = TradeHSBrokerManager.INSTANCE.isSupportBooking()
		val canPurchaseStockCount = CIPODataManager.getInstance().getBookableStockCount()
		val canPurchaseBondCount = CIPODataManager.getInstance().getBookableBondCount()

		// && binds tighter than ||, so the empty view shows when both counts are 0 and either the
		// account is open without booking support or both bookable counts are 0. Example: counts
		// 0/0, account open, booking supported, 2 bookable stocks gives the info view.
		if (stock_count == 0 && bond_count == 0 && (isOpenAccount && !isSupportBooking || canPurchaseStockCount == 0 &&
						canPurchaseBondCount == 0)) { //今日无新股新债，且已开户不支持预约或没有可预约商品
			mIPOView?.visibility = View.GONE
			mEmptyView?.visibility = View.VISIBLE
		} else {
			mIPOView?.visibility = View.VISIBLE
			mEmptyView?.visibility = View.GONE
			// With nothing on offer today, the rows show bookable counts and info instead of
			// today's items.
			if (stock_count == 0 && bond_count == 0) { //今日无商品｜新股
				mIPOStockType!!.text = "可预约新股"
				// The !! calls assume the inflated layout contains every one of these ids, and
				// they throw if one is missing. Each number is prefixed with a space.
				mIPOStockNum!!.text = " $canPurchaseStockCount"
				mIPOStockInfor!!.text = CIPODataManager.getInstance().getBookableStockInfo()
				mIPOFundType!!.text = "可预约新债"
				mIPOFundNum!!.text = " $canPurchaseBondCount"
				mIPOFundInfor!!.text = CIPODataManager.getInstance().getBookableBondInfo()
			} else { //今日有商品，显示商品数据
				mIPOStockType!!.text = "新股"
				mIPOStockNum!!.text = " $stock_count"
				mIPOStockInfor!!.text = CIPODataManager.getInstance().getNewStockInfo()
				mIPOFundType!!.text = "新债"
				mIPOFundNum!!.text = " $bond_count"
				mIPOFundInfor!!.text = CIPODataManager.getInstance().getNewBondInfo()
			}
			// Without an open account, the button always reads "开户打新", whatever the counts are.
			if (isOpenAccount) {
				//今日无可申购商品显示'预约打新' 今日有可申购商品显示'一键打新'
				if (stock_count == 0 && bond_count == 0) {
					mIPOOneKeyBtn?.text = "预约打新"
				} else {
					mIPOOneKeyBtn?.text = "一键打新"
				}
			} else {
				mIPOOneKeyBtn?.text = "开户打新"
			}
		}
	}
}
