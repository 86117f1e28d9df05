/*
 * Startup task, run on the main thread, that calls the profit-loss notes upgrade endpoint for a
 * logged-in account. It stops early when logged out or when ProfitLossDialogUtil reports the
 * upgrade finished. Otherwise it requests the upgrade, and a failure triggers another try through
 * a counter kept on this task instance. On success it stores a finished flag and the returned
 * state under keys suffixed with the access token.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.Task;
import com.tencent.portfolio.profitloss2.v2.IUpgradeResultCallback;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.UpgradeOpeData;
import com.tencent.portfolio.profitloss2.v2.ui.ProfitLossDialogUtil;
import com.tencent.portfolio.utils.TPMmkvUtil;

/**
 * 初始化盈亏笔记升级接口调用的Task
 */
public class InitProfitLossUpgradeTask extends Task {
	
	/**
	 * Counts calls to retryUpgrade on this instance, the first call included; it is never reset.
	 */
	private int retryCount = 0;
	
	@Override
	public String taskTag() {
		return "盈亏笔记升级接口调用初始化任务";
	}
	
	@Override
	public boolean runOnMainThread() {
		return true;
	}
	
	@Override
	public void run() {
		
		// 只有登录时才执行升级
		LoginComponent loginService = MDMG.getComponent(LoginComponent.class);
		if (!loginService.isLoggedIn()) {
			QLog.d("ProfitLossDialogUtil","未登录状态，不执行盈亏笔记升级操作");
			return;
		}
		// 如果已经执行过了直接return
		if (new ProfitLossDialogUtil().hasFinishedUpgrade()) {
			QLog.d("ProfitLossDialogUtil","已经完成盈亏笔记升级接口的调用");
			
			String value = TPMmkvUtil.getString("profit_loss_upgrade_value" + loginService.getAccessToken(),"0");
			QLog.d("ProfitLossDialogUtil","盈亏笔记升级接口的调用的结果为:" + value);
			return;
		}
		QLog.d("ProfitLossDialogUtil","未完成盈亏笔记升级接口的调用，开始进行升级流程");
		retryUpgrade();
	}
	
	private void retryUpgrade() {
		retryCount++;
		QLog.d("ProfitLossDialogUtil","第" + retryCount + "次调用请求升级的接口");
		// Because the check follows the increment, the request is sent at most twice: calls 1 and
		// 2 send it, and call 3 stops.
		if (retryCount >= 3) {
			QLog.d("ProfitLossDialogUtil","调用次数超过最大重试次数，本次调用逻辑结束");
			return;
		}
		ProfitLossDataManager.getInstance().requestUpgrade(new IUpgradeResultCallback() {
			@Override
			public void onSuccess(UpgradeOpeData data) {
				QLog.d("ProfitLossDialogUtil","升级操作接口调用成功:" + data);
				LoginComponent loginService = MDMG.getComponent(LoginComponent.class);
				// The token is read again when the callback fires, so the results are saved under
				// whatever login is current at that moment.
				TPMmkvUtil.putBoolean("finish_profit_loss_upgrade" + loginService.getAccessToken(), true);
				TPMmkvUtil.putString("profit_loss_upgrade_value" + loginService.getAccessToken(),
						data.getUpgradeState());
			}
			
			@Override
			public void onFailure() {
				QLog.d("ProfitLossDialogUtil","升级操作接口调用失败");
				// Each retry is chained from the failure callback, with no delay between attempts.
				retryUpgrade();
			}
		});
	}
}
