/*
 * Posted by ProfitLossAddActivity when the soft keyboard shows, this scrolls the form to its
 * bottom, which can move focus, and then refocuses the share (0), price (1) or fee (2) field; any
 * other value only scrolls.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.widget.ScrollView;

// 软键盘弹出回调
class KeyboardShownRunnable implements Runnable {
	final ProfitLossAddActivity activity;
	final int passThroughValue;
	KeyboardShownRunnable(ProfitLossAddActivity activity, int passThroughValue) {
		this.activity = activity;
		this.passThroughValue = passThroughValue;
	}

	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
		switch (passThroughValue) {
		case 0:
            activity.shareEdit.requestFocus();
			break;
		case 1:
            activity.priceEdit.requestFocus();
			break;
		case 2:
            activity.rateEdit.requestFocus();
			break;
		}
	}
};
