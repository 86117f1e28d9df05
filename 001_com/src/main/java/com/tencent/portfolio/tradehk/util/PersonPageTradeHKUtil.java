/*
 * Keeps the user's own list of Hong Kong brokers in one serialized file per logged-in account and
 * opens broker trade pages. The single instance registers as a login listener when built and loads
 * the file for the current account. Login events then either reload from disk or switch the
 * account key and empty the lists in memory. Adding or removing a broker writes the whole list
 * back to that account's file at once.
 */
package com.tencent.portfolio.tradehk.util;

import android.content.Context;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.trade.middleware.HKTraderInfo;
import com.tencent.portfolio.tradehk.datautil.HKTradeDataUtil;
import com.tencent.portfolio.tradehk.datautil.HKTradeJumpHelper;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 存储"自己选择"的港股交易券商
 */
public class PersonPageTradeHKUtil implements PortfolioLoginStateListener{
	// 加载持久化数据
	private PersonPageTradeHKUtil() {
		// Field initializers run before this body even though they appear later, so the component
		// and list loaded here are not overwritten.
		this.loginComponent = MDMG.getComponent(LoginComponent.class);
		if (this.loginComponent != null)
			this.loginComponent.addLoginStateListener(this);

		reload();
	}

	/**
	 * The holder class is initialized on the first getInstance call, and the JVM runs that
	 * initialization once.
	 */
	private static class SingleInstanceHolder { private static PersonPageTradeHKUtil instance = new PersonPageTradeHKUtil(); }

	/**
	 * 获取单例
	 **/
	public static PersonPageTradeHKUtil getInstance() {
		return PersonPageTradeHKUtil.SingleInstanceHolder.instance;
	}

	@Override
    public void onPortfolioLoginStateChanged(int state) {

        // 1281 reloads the file for the new account. 1282, 1283 and 1284 update the account key and
        // clear the lists in memory, and nothing is written to disk.
        if (state == 1281) {
            reload();
        } else if (state == 1282 || state == 1283 || state == 1284) {
            refreshAccountId();
            clearLists();
        }
    }

	private LoginComponent loginComponent = null;
	private String accountId = "000000";
	private ArrayList<HKTraderInfo> ownTraders = new ArrayList<HKTraderInfo>(10);
	private ArrayList<HKTraderInfo> pendingTraders = new ArrayList<HKTraderInfo>(10);
	private ArrayList<HKTraderInfo> cachedTraders = new ArrayList<HKTraderInfo>(5);


	// ownTraders是否有改动
	private boolean dirty = false;

	/**
	 * 返回经纪商信息
	 */
	public ArrayList<HKTraderInfo> getTraders() {
		// Returns the live list itself; edits made through it reach the file only on the next add
		// or remove.
		return ownTraders;
	}

	public void addTrader(HKTraderInfo trader) {

		if (null == trader || null == trader.mTraderID)
			return;

		// Duplicates are found by mTraderID; a broker whose ID is already present is neither added
		// nor saved.
		HashSet<String>	ownTraderIds = new HashSet<String>(10);
		for(HKTraderInfo traderInfo : ownTraders) {
			ownTraderIds.add(traderInfo.mTraderID);
		}

		if (!ownTraderIds.contains(trader.mTraderID)) {
			ownTraders.add(trader);
			dirty = true;
			saveTraders();
		}
	}

	public void addTraderById(String id) {

		if (id == null) return;

		ArrayList<HKTraderInfo> list = HKTradeDataUtil.getInstance().getTraderInfos();
		if (list == null) return;

		HKTraderInfo addTrader = null;
		for (HKTraderInfo item : list) {
			if (id.equals(item.mTraderID)) {
				addTrader = item; break;
			}
		}

		// If no broker in the loaded list has this ID, addTrader receives null and does nothing.
		this.addTrader(addTrader);
	}

	public void removeTrader(HKTraderInfo trader) {

		if (null == trader || null == trader.mTraderID)
			return;

		int len = ownTraders.size();
		for (int i = 0; i < len; ++i) {
			String traderId = ownTraders.get(i).mTraderID;
			if (trader.mTraderID.equals(traderId)) {
				ownTraders.remove(i);
				dirty = true;
				break;
			}
		}

		// The file is rewritten even when no broker with that ID was found.
		saveTraders();
	}

	/**
	 * 重新加载数据
	 * 更新accountId为正确的值
	 * 重新读取文件traders文件
	 */
	private void reload() {
		this.refreshAccountId();
		this.loadTraders();
	}

	/**
	 * 加载traders的缓存数据
	 * 仅在优先经纪商对象创建时与登录状态改变时重新加载
	 */
	@SuppressWarnings("unchecked")
	private void loadTraders() {
		// When the read returns null, an empty list replaces it, so later adds and removes need no
		// null check.
		ownTraders = (ArrayList<HKTraderInfo>) TPFileSysUtil.readObjectFromFile(this.getFilePath());
		if (null == ownTraders) {
			ownTraders = new ArrayList<HKTraderInfo>(10);
		}
	}

	private void saveTraders() {
		String filePath  = this.getFilePath();
		TPFileSysUtil.writeObjectToFile(ownTraders, filePath);
	}

	private String getFilePath() {
		// The account ID prefixes the file name, e.g. user 12345 gives "12345hktrade_info_own.d";
		// each account has its own file, and logged-out use shares the "000000" one.
		return TPPathUtil.getFullPath(accountId + "hktrade_info_own.d", 8577914);
	}

	private void refreshAccountId() {
		LoginComponent loginComponent = MDMG.getComponent(LoginComponent.class);
		this.loginComponent = loginComponent;
		if (null != loginComponent && loginComponent.isLoggedIn()) {
			accountId = loginComponent.getUserId();
		} else {
			accountId = "000000";
		}
	}

	/**
	 * 跳转到交易商的交易页面
	 * @param context 入口上下文
	 * @param trader  目标交易商
	 */
	public void jumpToTrade(Context context, HKTraderInfo trader) {
		HKTradeJumpHelper.openTradePage(context, trader, null);
	}

	/**
	 * 跳转到交易商的交易页面（简单版）
	 * @param context 入口上下文
	 * @param trader  目标交易商
	 */
	public void jumpToTradeSimple(Context context, HKTraderInfo trader) {
		HKTradeJumpHelper.openTradeHKPage(context, trader);
	}

	/**
	 * Only memory is cleared; the account's file stays on disk and is read again on the next
	 * reload.
	 */
	private void clearLists() {
		cachedTraders.clear();
		ownTraders.clear();
		pendingTraders.clear();
	}
}
