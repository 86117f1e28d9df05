/*
 * Puts the debug options screen's views into fields of a DebugOptionsActivity, and later clears
 * those fields. The constructor finds each view by resource id under the given root view, checks
 * its type and writes it straight into the activity's field. unbind sets the same fields and its
 * own activity reference to null. The constructor must run before unbind, and unbind works once
 * per instance: a second call throws.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.SwitchButton;

public class DebugOptionsActivity_ViewBinding implements Unbinder {
    /**
     * Target whose fields get filled; it also marks whether bindings are live: non-null after
     * construction, null after unbind.
     */
    private DebugOptionsActivity activity;

    /**
     * Every lookup here is required: Utils.findRequiredViewAsType throws if the id is not in the
     * hierarchy under view, or if the view is not of the given class, and the quoted field text
     * names the field in the error. So a layout missing any of these ids fails here rather than
     * later. Fields are set in order, so such a failure leaves the earlier ones already assigned.
     */
    public DebugOptionsActivity_ViewBinding(DebugOptionsActivity debugOptionsActivity, View view) {
        this.activity = debugOptionsActivity;
        debugOptionsActivity.mCheckBox_frist = Utils.findRequiredViewAsType(view, R.id.checkBox_first, "field 'mCheckBox_frist'", ImageView.class);
        debugOptionsActivity.mCheckBox_second = Utils.findRequiredViewAsType(view, R.id.checkBox_second, "field 'mCheckBox_second'", ImageView.class);
        debugOptionsActivity.mCheckBox_third = Utils.findRequiredViewAsType(view, R.id.checkBox_third, "field 'mCheckBox_third'", ImageView.class);
        debugOptionsActivity.mCheckBox_fourth = Utils.findRequiredViewAsType(view, R.id.checkBox_fourth, "field 'mCheckBox_fourth'", ImageView.class);
        // These switch fields use the app's own SwitchButton type, so the layout must use that
        // class for each of these ids or the type check above throws.
        debugOptionsActivity.mShyDebugButton = Utils.findRequiredViewAsType(view, R.id.shy_debug_switch, "field 'mShyDebugButton'", SwitchButton.class);
        debugOptionsActivity.mTradeTimeButton = Utils.findRequiredViewAsType(view, R.id.trade_time_switch, "field 'mTradeTimeButton'", SwitchButton.class);
        debugOptionsActivity.mLogButton = Utils.findRequiredViewAsType(view, R.id.switch_button_log, "field 'mLogButton'", SwitchButton.class);
        debugOptionsActivity.mQuotePushPrintLog = Utils.findRequiredViewAsType(view, R.id.switch_button_quote_push_print_log, "field 'mQuotePushPrintLog'", SwitchButton.class);
        debugOptionsActivity.mHKTradeLocalPlug = Utils.findRequiredViewAsType(view, R.id.switch_button_hk_trade_local_plug, "field 'mHKTradeLocalPlug'", SwitchButton.class);
        debugOptionsActivity.mFloatViewSwitch = Utils.findRequiredViewAsType(view, R.id.float_window_button, "field 'mFloatViewSwitch'", SwitchButton.class);
        debugOptionsActivity.mSmoothnessFloatViewSwitch = Utils.findRequiredViewAsType(view, R.id.smoothness_float_window_button, "field 'mSmoothnessFloatViewSwitch'", SwitchButton.class);
        debugOptionsActivity.mMidasEnvSwitch = Utils.findRequiredViewAsType(view, R.id.midas_env_str_button, "field 'mMidasEnvSwitch'", SwitchButton.class);
        debugOptionsActivity.mMidasEnvTextView = Utils.findRequiredViewAsType(view, R.id.midas_env_str_Text, "field 'mMidasEnvTextView'", TextView.class);
        debugOptionsActivity.mBuildTimeTextView = Utils.findRequiredViewAsType(view, R.id.develop_build_time_text_view, "field 'mBuildTimeTextView'", TextView.class);
        debugOptionsActivity.mLoadTinkerButton = Utils.findRequiredViewAsType(view, R.id.load_tinker_patch_local_btn, "field 'mLoadTinkerButton'", Button.class);
        debugOptionsActivity.midasLayout = Utils.findRequiredViewAsType(view, R.id.midas_layout, "field 'midasLayout'", RelativeLayout.class);
        debugOptionsActivity.mReportPushToken = Utils.findRequiredViewAsType(view, R.id.report_third_push_btn, "field 'mReportPushToken'", Button.class);
        debugOptionsActivity.mVideoLicenseTextView = Utils.findRequiredViewAsType(view, R.id.video_license_info_text_view, "field 'mVideoLicenseTextView'", TextView.class);
        debugOptionsActivity.mReportSentry = Utils.findRequiredViewAsType(view, R.id.report_sentry_event, "field 'mReportSentry'", Button.class);
    }

    @Override
    public void unbind() {
        // Copying to a local before the check lets the method clear this.activity and still reach
        // the activity's fields below.
        DebugOptionsActivity debugOptionsActivity = this.activity;
        // A null reference means unbind already ran; a repeat call throws IllegalStateException
        // instead of quietly doing nothing.
        if (debugOptionsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Setting each bound field to null releases the views, and any later access through them
        // throws NullPointerException; this list must match the constructor's when a field is
        // added or removed.
        debugOptionsActivity.mCheckBox_frist = null;
        debugOptionsActivity.mCheckBox_second = null;
        debugOptionsActivity.mCheckBox_third = null;
        debugOptionsActivity.mCheckBox_fourth = null;
        debugOptionsActivity.mShyDebugButton = null;
        debugOptionsActivity.mTradeTimeButton = null;
        debugOptionsActivity.mLogButton = null;
        debugOptionsActivity.mQuotePushPrintLog = null;
        debugOptionsActivity.mHKTradeLocalPlug = null;
        debugOptionsActivity.mFloatViewSwitch = null;
        debugOptionsActivity.mSmoothnessFloatViewSwitch = null;
        debugOptionsActivity.mMidasEnvSwitch = null;
        debugOptionsActivity.mMidasEnvTextView = null;
        debugOptionsActivity.mBuildTimeTextView = null;
        debugOptionsActivity.mLoadTinkerButton = null;
        debugOptionsActivity.midasLayout = null;
        debugOptionsActivity.mReportPushToken = null;
        debugOptionsActivity.mVideoLicenseTextView = null;
        debugOptionsActivity.mReportSentry = null;
    }
}
