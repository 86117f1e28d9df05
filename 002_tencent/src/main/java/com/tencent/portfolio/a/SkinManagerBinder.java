/*
 * Serves both skin calls by forwarding them to the ModuleRegistry singleton. A switch passes a
 * listener that only logs start, success and failure under one tag. Any exception thrown during
 * the switch is printed here rather than returned to the remote caller.
 */
package com.tencent.portfolio.a;

import android.util.Log;

import com.tencent.portfolio.a.b.ModuleRegistry;

public class SkinManagerBinder extends ISkinManager.Stub {

	@Override
	public void resetSkin() {
		ModuleRegistry.getInstance().resetSkin();
	}

	@Override
	public void switchSkin(String skinPath) {
		try{
		ModuleRegistry.getInstance().switchSkin(skinPath, new SkinSwitchListener(){

			@Override
			public void onSwitchFailed(String errMsg) {
				Log.i("FinancialSkinManager", "切换失败:"+ errMsg);
			}

			@Override
			public void onSwitchStart() {
				Log.i("FinancialSkinManager", "正在切换中");
			}

			@Override
			public void onSwitchSuccess() {
				Log.i("FinancialSkinManager", "切换成功");
			}
			
		});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
