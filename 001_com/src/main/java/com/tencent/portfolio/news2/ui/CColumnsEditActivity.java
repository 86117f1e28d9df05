/*
 * Hosts the column edit screen. onCreate inflates the layout and binds a CColumnEditViewController
 * to the content view, and onStart asks the controller to record a start time. A handled back key
 * saves the edited columns and closes the activity.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.Date;

public class CColumnsEditActivity extends TPBaseActivity {
	private CColumnEditViewController viewController = null;
	private long createTime = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_columnedit_view);
		viewController = new CColumnEditViewController();
		// Binding comes after setContentView so that the controller can find the inflated views.
		ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
		viewController.bindView(viewGroup);
		createTime = (new Date()).getTime();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (viewController != null) {
			viewController.markStartTime();
		}
	}


	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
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
		super.onDestroy();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A back press handled here saves and closes, but unlike the on-screen back button it
		// sends no edit event reports.
		if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
			returnBack();
			return true;
		}
		return false;
	}

	public void returnBack() {
		CNews2Column.shared().saveDataAfterEidt();
		TPActivityHelper.closeActivity(this);
		
	}

}
