/*
 * Binds the ten TextViews of DevelopLoginInforActivity to their fields and clears them again. The
 * constructor looks up each ID in source as a required TextView and assigns it to the activity.
 * unbind() drops the target and then nulls the same ten fields in the same order, so a field added
 * in one method must also be added in the other.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;

public class DevelopLoginInforActivity_ViewBinding implements Unbinder {
    private DevelopLoginInforActivity target;

    /**
     * findRequiredViewAsType throws, naming the field in its message, if an ID is missing or is
     * not a TextView, so the layout must define all ten IDs.
     */
    public DevelopLoginInforActivity_ViewBinding(DevelopLoginInforActivity activity, View source) {
        this.target = activity;
        activity.mTextViewName = (TextView) Utils.findRequiredViewAsType(source, R.id.textViewUserNameText, "field 'mTextViewName'", TextView.class);
        activity.mTextViewOpenid = (TextView) Utils.findRequiredViewAsType(source, R.id.textViewOpenid, "field 'mTextViewOpenid'", TextView.class);
        activity.mTextViewDeviceid = (TextView) Utils.findRequiredViewAsType(source, R.id.textViewDeviceId, "field 'mTextViewDeviceid'", TextView.class);
        activity.mTextViewOmgId = (TextView) Utils.findRequiredViewAsType(source, R.id.textViewOmgId, "field 'mTextViewOmgId'", TextView.class);
        activity.mTextViewMd5Mid = (TextView) Utils.findRequiredViewAsType(source, R.id.textViewMd5Mid, "field 'mTextViewMd5Mid'", TextView.class);
        activity.mTextViewImei = (TextView) Utils.findRequiredViewAsType(source, R.id.textIMEI, "field 'mTextViewImei'", TextView.class);
        activity.mTextGrayId = (TextView) Utils.findRequiredViewAsType(source, R.id.textGrayId, "field 'mTextGrayId'", TextView.class);
        activity.mTextXGToken = (TextView) Utils.findRequiredViewAsType(source, R.id.textXGToken, "field 'mTextXGToken'", TextView.class);
        activity.mTextQimei = (TextView) Utils.findRequiredViewAsType(source, R.id.textQimeiToken, "field 'mTextQimei'", TextView.class);
        activity.mTextQimeiNew = (TextView) Utils.findRequiredViewAsType(source, R.id.textQimei36Token, "field 'mTextQimeiNew'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // A null target means unbind() has already run, so a second call throws
        // IllegalStateException instead of doing nothing.
        DevelopLoginInforActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks this binder as spent before the fields are nulled.
        this.target = null;
        activity.mTextViewName = null;
        activity.mTextViewOpenid = null;
        activity.mTextViewDeviceid = null;
        activity.mTextViewOmgId = null;
        activity.mTextViewMd5Mid = null;
        activity.mTextViewImei = null;
        activity.mTextGrayId = null;
        activity.mTextXGToken = null;
        activity.mTextQimei = null;
        activity.mTextQimeiNew = null;
    }
}
