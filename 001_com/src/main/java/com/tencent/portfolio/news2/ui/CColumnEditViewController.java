/*
 * Wires the column edit screen. bindView stores the root view, hooks the back button to
 * saveAndClose and prepares the embedded CColumnEditView list. bindView must run first, because
 * view lookups and the context both return null until rootView is set.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CNews2Column;

import java.util.Date;

public class CColumnEditViewController {
	private View rootView = null;
	private long startTime = 0L;

	private View findView(int R_id) {
		if (rootView == null)
			return null;
		return rootView.findViewById(R_id);
	}

	private Context getRootContext() {
		if (rootView == null)
			return null;
		return rootView.getContext();
	}

	public void bindView(View view) {
		rootView = view;
		Button selectBackBtn = (Button) findView(R.id.News_ColumnEdit_NaviBtn_Back);
		if (selectBackBtn != null) {
			selectBackBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					saveAndClose();
				}
			});
		}
		CColumnEditView columnEditView = (CColumnEditView) findView(R.id.newsColumnEditView);
		if (columnEditView != null) {
			columnEditView.setupListView();
		}

	}

	public void markStartTime() {
		startTime = (new Date()).getTime();
	}

	/**
	 * Saves the edits before closing the activity. It then reports each kind of edit at most once
	 * and clears that flag, so the next session starts without a stale flag.
	 */
	private void saveAndClose() {
		CNews2Column.shared().saveDataAfterEidt();
		// The root view's context must be a CColumnsEditActivity, or this cast throws.
		TPActivityHelper.closeActivity((CColumnsEditActivity) getRootContext());
		if (CNews2Column.shared().mEditViewClicked) {
			CNews2Column.shared().mEditViewClicked = false;
			CBossReporter.reportEventName("editmode_checkbutton_click");
		}
		if (CNews2Column.shared().mEditViewDrew) {
			CNews2Column.shared().mEditViewDrew = false;
			CBossReporter.reportEventName("editmode_dragbutton_click");
		}
	}

}
