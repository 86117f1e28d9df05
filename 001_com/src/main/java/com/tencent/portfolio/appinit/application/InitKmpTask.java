/*
 * Startup task that looks up the KMP component through the MDMG registry and calls its init,
 * logging before and after.
 */
package com.tencent.portfolio.appinit.application;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.kmp.IKmpComponent;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.module.launchtask.task.MainTask;

/**
 * 初始化KMP模块的Task
 */
public class InitKmpTask extends MainTask {
	@Override
	public void run() {
		QLog.d("InitKmpTask", "run() 开始初始化KMP模块");
		IKmpComponent iKmpComponent = MDMG.getComponent(IKmpComponent.class);
		iKmpComponent.init();
		QLog.d("InitKmpTask", "run() KMP模块初始化完成");
	}
}
