/*
 * Copy button of the subject menu: copies the subject text, in the display form from
 * SocialSuperTxtHelper, to the clipboard, closes the dialog and shows a toast.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.social.common.SocialSuperEditText;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;

class HotNewsListAdapter$6 implements View.OnClickListener
{
    final Dialog dialog;

    final HotNewsListAdapter adapter;

    final String content;

    HotNewsListAdapter$6(HotNewsListAdapter adapter, String content, Dialog dialog)
    {
        this.adapter = adapter;
        this.content = content;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        SocialSuperEditText.copyToClipboard(this.adapter.context, SocialSuperTxtHelper.toDisplayString(this.content));
        this.dialog.dismiss();
        // The context is cast to Activity to find the content view, whose root view hosts the
        // toast.
        TPToast.showToast(
                (ViewGroup)((Activity)this.adapter.context)
                        .findViewById(android.R.id.content).getRootView(), "已复制至剪切板");
    }
}
