/*
 * Hosts a screen that binds a FinanceListUSSliderViewController to the content view, passes it the
 * stock name and code from the extras, and drives it through the lifecycle. onResume asks it to
 * showLoadResult, the back key cancels its request before closing, and onDestroy releases it
 * before the superclass teardown.
 */
package com.tencent.portfolio.stockdetails.finance.sliders;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.StockCode;

public class FinanceListUSSliderActivity extends TPBaseActivity {

	FinanceListUSSliderViewController viewController = null;
	
	private Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finance_us_sliders_list_activity);
		viewController = new FinanceListUSSliderViewController();
		if (viewController != null) {
			ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
			viewController.bindView(viewGroup);
			// First creation reads the launch intent; after recreation the bundle stored under
			// "savedBundle" by onSaveInstanceState is read instead, so both paths see the same
			// stockName and stockCode keys.
			if (savedInstanceState == null) {
				extras = getIntent().getExtras();
			} else {
				extras = savedInstanceState.getBundle("savedBundle");
			}
			if (extras != null) {
				String name = extras.getString("stockName");
				StockCode code = (StockCode) extras.getSerializable("stockCode");
				// setStockInfo needs a code and is skipped without one, yet updateFooter still
				// runs.
				if (code != null)
					viewController.setStockInfo(name, code);
			}
			viewController.updateFooter();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (viewController != null) {
			viewController.showLoadResult();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		if (this.viewController != null) {
			this.viewController.release();
		}
		super.onDestroy();
	}

	/**
	 * Only the back key is consumed, and only when isValidKeyUp accepts it; any other key returns
	 * false.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			if (isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
				ret = true;
				if (this.viewController != null) {
					this.viewController.cancelRequest();
				}
				TPActivityHelper.closeActivity(this);
			}
			break;
		}
		default:
			break;
		}
		return ret;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// extras is stored even when null; the null check in onCreate covers that case after a
		// restore.
		if (outState != null) {
			outState.putBundle("savedBundle", extras);
		}
		super.onSaveInstanceState(outState);
	}
}
