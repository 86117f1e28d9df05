/*
 * Dismiss listener for the subject menu dialog: clears the long-pressed row's highlight whenever
 * the dialog closes, including when a menu button dismisses it.
 */
package com.tencent.portfolio.news2.ui;

import android.content.DialogInterface;
import android.view.View;

class HotNewsListAdapter$5 implements DialogInterface.OnDismissListener
{
    final HotNewsListAdapter adapter;

    final View view;

    HotNewsListAdapter$5(HotNewsListAdapter adapter, View view)
    {
        this.adapter = adapter;
        this.view = view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.adapter.clearHighlight(this.view);
    }
}
