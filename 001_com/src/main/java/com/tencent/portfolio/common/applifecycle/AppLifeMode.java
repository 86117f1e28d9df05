/*
 * Singleton enum that keeps weak references to front/back listeners and fans out AppLifeCycle's
 * transitions to them. Weak references do not keep listeners alive, and cleared entries are
 * skipped but never pruned. Adding the same listener twice gives two calls per event, and a remove
 * drops every matching entry. All loops run backwards, so removal by index stays valid.
 */
package com.tencent.portfolio.common.applifecycle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 前后台切换通知管理类
 */
public enum AppLifeMode {

	INSTANCE;

	public interface NoticeAppCycle {
		void appGoBack();
		
		void appGoForeword();
	}
	
	ArrayList<WeakReference<NoticeAppCycle>> mNoticeAppCycle = new ArrayList<WeakReference<NoticeAppCycle>>(8);
	
	public void addNoticeAppCycleListener(NoticeAppCycle noticeAppCycle) {
		if (noticeAppCycle != null) {
			WeakReference<NoticeAppCycle> wrf = new WeakReference<NoticeAppCycle>(noticeAppCycle);
			mNoticeAppCycle.add(wrf);
		}
	}
	
	public void removeNoticeAppCycleListener(NoticeAppCycle noticeAppCycle) {
		for (int i = mNoticeAppCycle.size() - 1; i>=0; i--) {
			NoticeAppCycle ref = mNoticeAppCycle.get(i).get();
			if (ref != null && ref == noticeAppCycle) {
				mNoticeAppCycle.remove(i);
			}
		}
	}
	
	public void noticeAppGoBack() {
		for (int i = mNoticeAppCycle.size() - 1; i>=0; i--) {
			NoticeAppCycle ref = mNoticeAppCycle.get(i).get();
			if (ref != null) {
				ref.appGoBack();
			}
		}		
	}
	
	public void noticeGoForeword() {
		for (int i = mNoticeAppCycle.size() - 1; i>=0; i--) {
			NoticeAppCycle ref = mNoticeAppCycle.get(i).get();
			if (ref != null) {
				ref.appGoForeword();
			}
		}		
	}
}
