/*
 * Cancel listener for the subject menu dialog: restores a transparent background on the
 * long-pressed row, for example when a touch outside cancels the dialog.
 */
package com.tencent.portfolio.news2.ui;

import android.content.DialogInterface;
import android.view.View;

class HotNewsListAdapter$4 implements DialogInterface.OnCancelListener
{
    final HotNewsListAdapter adapter;

    final View view;

    HotNewsListAdapter$4(HotNewsListAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.adapter.clearHighlight(this.view);
    }
}
