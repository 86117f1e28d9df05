/*
 * Tinker entry application: passes flags 15, the delegate class name, TinkerLoader and a false
 * verify flag to TinkerApplication.
 */
package com.tencent.portfolio.appinit;

import com.tencent.tinker.loader.app.TinkerApplication;

/**
 * 热更新包的入口
 */
public class QQStockTinkerApplication  extends TinkerApplication{

	public QQStockTinkerApplication() {
		super(15, "com.tencent.portfolio.appinit.DelegateApplicationLike", "com.tencent.tinker.loader.TinkerLoader", false);
	}
}
