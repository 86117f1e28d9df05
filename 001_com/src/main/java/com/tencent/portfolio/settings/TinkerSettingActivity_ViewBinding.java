/*
 * Connects TinkerSettingActivity's annotated fields to views under the given root and wires the
 * manual-download button, then undoes this in unbind. The constructor runs during ButterKnife.bind
 * in onCreate, assigning each field by view id and keeping the activity and download button so
 * unbind can clear them. unbind drops the activity reference first, which makes a second call
 * throw, then nulls each field and detaches the click listener.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.SwitchButton;

public class TinkerSettingActivity_ViewBinding implements Unbinder {
    private TinkerSettingActivity activity;
    private View downloadManualButton;
    public TinkerSettingActivity_ViewBinding(final TinkerSettingActivity tinkerSettingActivity, View view) {
        this.activity = tinkerSettingActivity;
        // The string argument names the field in the exception thrown when the id is missing from
        // the layout or the view has another type, so layout ids and field types must match.
        tinkerSettingActivity.mTinkerVersionTextView = Utils.findRequiredViewAsType(view, R.id.develop_tinker_version_text_view, "field 'mTinkerVersionTextView'", TextView.class);
        tinkerSettingActivity.mTinkerIdTextView = Utils.findRequiredViewAsType(view, R.id.develop_tinker_id_text_view, "field 'mTinkerIdTextView'", TextView.class);
        tinkerSettingActivity.tinkerDevelopDeviceText = Utils.findRequiredViewAsType(view, R.id.tinker_develop_device, "field 'tinkerDevelopDeviceText'", TextView.class);
        tinkerSettingActivity.switchButtonTinkerDevelopDevice = Utils.findRequiredViewAsType(view, R.id.switch_button_tinker_develop_device, "field 'switchButtonTinkerDevelopDevice'", SwitchButton.class);
        tinkerSettingActivity.mTinkerChannelTextView = Utils.findRequiredViewAsType(view, R.id.channel_id_text_view, "field 'mTinkerChannelTextView'", TextView.class);
        tinkerSettingActivity.mTinkerLocalTextView = Utils.findRequiredViewAsType(view, R.id.tinker_patch_local_text, "field 'mTinkerLocalTextView'", TextView.class);
        tinkerSettingActivity.mTinkerPatchLocal = Utils.findRequiredViewAsType(view, R.id.switch_button_tinker_patch_local, "field 'mTinkerPatchLocal'", SwitchButton.class);
        tinkerSettingActivity.mLoadTinkerButton = Utils.findRequiredViewAsType(view, R.id.load_tinker_patch_local_btn, "field 'mLoadTinkerButton'", Button.class);
        tinkerSettingActivity.mTradeSolidTextView = Utils.findRequiredViewAsType(view, R.id.trade_solid_text_view, "field 'mTradeSolidTextView'", TextView.class);
        tinkerSettingActivity.mTradeDebugTextView = Utils.findRequiredViewAsType(view, R.id.trade_debug_text_view, "field 'mTradeDebugTextView'", TextView.class);
        tinkerSettingActivity.mTargetAPITextView = Utils.findRequiredViewAsType(view, R.id.target_api_version_text_view, "field 'mTargetAPITextView'", TextView.class);
        tinkerSettingActivity.mMinSdkAPITextView = Utils.findRequiredViewAsType(view, R.id.min_sdk_version_text_view, "field 'mMinSdkAPITextView'", TextView.class);
        // The download button has no field on the activity; it is kept here only so unbind can
        // remove its listener.
        this.downloadManualButton = Utils.findRequiredView(view, R.id.btn_download_manual, "method 'onDownloadPatchManualClick'");
        // The debouncing listener suppresses rapid repeat clicks so one tap starts one download.
        this.downloadManualButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Uses the captured constructor parameter, not the activity field, so it does not
                // depend on unbind state.
                tinkerSettingActivity.onDownloadPatchManualClick();
            }
        });
    }

    @Override
    public void unbind() {
        TinkerSettingActivity tinkerSettingActivity = this.activity;
        // A null activity means unbind already ran, so a second call fails instead of silently
        // passing.
        if (tinkerSettingActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        tinkerSettingActivity.mTinkerVersionTextView = null;
        tinkerSettingActivity.mTinkerIdTextView = null;
        tinkerSettingActivity.tinkerDevelopDeviceText = null;
        tinkerSettingActivity.switchButtonTinkerDevelopDevice = null;
        tinkerSettingActivity.mTinkerChannelTextView = null;
        tinkerSettingActivity.mTinkerLocalTextView = null;
        tinkerSettingActivity.mTinkerPatchLocal = null;
        tinkerSettingActivity.mLoadTinkerButton = null;
        tinkerSettingActivity.mTradeSolidTextView = null;
        tinkerSettingActivity.mTradeDebugTextView = null;
        tinkerSettingActivity.mTargetAPITextView = null;
        tinkerSettingActivity.mMinSdkAPITextView = null;
        // Removing the listener stops the button from keeping the activity reachable through the
        // anonymous listener, which captures it.
        this.downloadManualButton.setOnClickListener(null);
        this.downloadManualButton = null;
    }
}
