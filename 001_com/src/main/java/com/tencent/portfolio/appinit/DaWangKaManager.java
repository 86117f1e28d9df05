/*
 * Initialises the dual-SIM card SDK and checks whether the user's card subscription qualifies. The
 * result is stored in PConfigurationCore.isKingCard, and a notice is shown when the user is not on
 * Wi-Fi. Access goes through a lazily created singleton.
 */
package com.tencent.portfolio.appinit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.appconfig.PConfiguration;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;

import dualsim.common.DualSimSDKManager;
import dualsim.common.IKingCardInterface;
import dualsim.common.InitCallback;
import dualsim.common.KingCardManager;
import dualsim.common.OrderCheckResult;

import pelmelix.common.TMDUALSDKContext;

public class DaWangKaManager {
	private static DaWangKaManager instance;

	private DaWangKaManager() {

	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public synchronized static DaWangKaManager getInstance () {
		if (null == instance){
			instance = new DaWangKaManager();
		}
		return instance;
	}

	/***
	 * 大王卡sdk初始化
	 * 异步操作需要时间
	 * @param context
	 * @return
	 */
	public boolean initKingCard(Context context)
	{
		// Uses the application context from PConfiguration. The returned flag reports only the
		// synchronous setup result; the callbacks below arrive later and only log.
		boolean setupSuccess = TMDUALSDKContext.init(PConfiguration.sApplicationContext, "YOUR_KINGCARD_CHANNEL",
				"YOUR_KINGCARD_KEY", new InitCallback() {
					@Override
					public void onInitFinished() {
						// 初始化完成

						String guid = KingCardManager.getInstance().getGuid();
						QLog.d("tmsdual_demo", "getGuid-onfinished:" + guid);
					}

					@Override
					public void onAdapterFetchFinished(boolean isSuccess) {
						QLog.d("tmsdual_demo",
                                "isAdapter-onfinished:" + DualSimSDKManager.getSinglgInstance().isAdapter()
								+ ", issuc:" + isSuccess);
						QLog.d("tmsdual_demo",
                                "2 done after starup:" + DualSimSDKManager.getSinglgInstance().isAdapterFetchSuccessAfterStartup());
					}
				});
		QLog.d("tmsdual_demo", "大王卡初始化: " + (setupSuccess?"成功":"失败"));
		return setupSuccess;

	}

	public void checkKingCardOrder() {
		KingCardManager.getInstance().checkOrderAuto(PConfiguration.sApplicationContext,
				new IKingCardInterface.CheckOrderCallback() {
					@Override
					public void onFinish(OrderCheckResult result) {
						boolean kingCard = result.isKingCard();
						// The shared flag is overwritten on every check, so the latest result
						// wins.
						PConfigurationCore.isKingCard = kingCard;
						QLog.d("tmsdual_demo", "是否为大王卡: " +(kingCard?"是":"否"));

						// Wi-Fi is excluded from the toast.
						if (kingCard && TPNetworkMonitor.getNetworkType() != TPNetworkMonitor.kNetworkWifi){
							// Posted to the main looper so the toast is shown on the UI thread,
							// whichever thread delivers the result.
							new Handler(Looper.getMainLooper()).post(new Runnable() {
								@Override
								public void run() {
									TPToast.longTimeShow("您正在免流量炒股");
								}
							});
						}
					}
				});
	}
}
