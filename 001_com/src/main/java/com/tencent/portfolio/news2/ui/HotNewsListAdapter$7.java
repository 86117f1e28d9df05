package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.portfolio.social.SocialDataCacheManager;

/**
 * Closes the menu, then opens the report page for this subject (type 1). The context must be
 * an Activity.
 */
class HotNewsListAdapter$7 implements View.OnClickListener
{
    final Dialog dialog;

    final HotNewsListAdapter adapter;

    final String subjectId;

    HotNewsListAdapter$7(HotNewsListAdapter adapter, Dialog dialog, String subjectId)
    {
        this.adapter = adapter;
        this.dialog = dialog;
        this.subjectId = subjectId;
    }

    @Override
    public void onClick(View v)
    {
        this.dialog.dismiss();
        SocialDataCacheManager.getInstance().reportSubjectWithView(this.adapter.context, (ViewGroup)((Activity)this.adapter.context).findViewById(16908290).getRootView(), this.subjectId, 1);
    }
}
