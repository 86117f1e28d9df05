/*
 * Binds DevelopersOptionsActivity's annotated fields for ButterKnife. Each view is looked up by id
 * under the given root view, cast to the field's type, and stored in the target. The close view
 * also gets a click listener that calls onBack. unbind nulls every bound field, removes that
 * listener, and drops the target. After that, a repeated unbind returns early.
 */
package com.tencent.portfolio.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.MultipleStatusButton;
import com.tencent.portfolio.widget.SwitchButton;

public class DevelopersOptionsActivity_ViewBinding<T extends DevelopersOptionsActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so that unbind can detach the click listener it set.
     */
    private View closeButtonView;

    public DevelopersOptionsActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // The description string names the field and method that are reported if the required view
        // is missing from the layout.
        View closeView = Utils.findRequiredView(view, R.id.developers_options_close_button, "field 'mCloseButton' and method 'onBack'");
        target.mCloseButton = Utils.castView(closeView, R.id.developers_options_close_button, "field 'mCloseButton'", ImageView.class);
        closeButtonView = closeView;
        // A DebouncingOnClickListener suppresses clicks that arrive in quick succession, so one
        // burst of taps calls onBack once.
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        target.mServerAddressButton = Utils.findRequiredViewAsType(view, R.id.open_server_online_settings, "field 'mServerAddressButton'", SwitchButton.class);
        target.mRemoteControlsButton = Utils.findRequiredViewAsType(view, R.id.open_remotecontrol_online_settings, "field 'mRemoteControlsButton'", SwitchButton.class);
        target.mStockCircleButton = Utils.findRequiredViewAsType(view, R.id.stock_circle_multiple_status_button, "field 'mStockCircleButton'", MultipleStatusButton.class);
        target.mHKTradeButton = Utils.findRequiredViewAsType(view, R.id.open_hk_trade_settings , "field 'mHKTradeButton'", SwitchButton.class);
        target.mLogButton = Utils.findRequiredViewAsType(view, R.id.open_qlog_settings , "field 'mLogButton'", SwitchButton.class);
        target.mMTABossButton = Utils.findRequiredViewAsType(view, R.id.open_mta_boss_report_settings , "field 'mMTABossButton'", SwitchButton.class);
        target.mLoginButton = Utils.findRequiredViewAsType(view, R.id.open_login_settings , "field 'mLoginButton'", SwitchButton.class);
        target.mBuildTimeTextView = Utils.findRequiredViewAsType(view, R.id.build_time_tv, "field 'mBuildTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        T boundTarget = this.target;
        // A null target means unbind already ran, so a second call does nothing.
        if (boundTarget == null) {
            return;
        }
        boundTarget.mCloseButton = null;
        boundTarget.mServerAddressButton = null;
        boundTarget.mRemoteControlsButton = null;
        boundTarget.mStockCircleButton = null;
        boundTarget.mHKTradeButton = null;
        boundTarget.mLogButton = null;
        boundTarget.mMTABossButton = null;
        boundTarget.mLoginButton = null;
        boundTarget.mBuildTimeTextView = null;

        // Removing the listener drops the anonymous class's reference to the activity, so the view
        // no longer keeps the activity reachable.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        this.target = null;
    }
}
