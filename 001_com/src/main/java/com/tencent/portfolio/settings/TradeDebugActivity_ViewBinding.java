/*
 * Binds TradeDebugActivity's views and handlers for ButterKnife. The constructor looks up each
 * required view by id, stores the two switches into the activity's fields, and attaches debounced
 * click listeners that call the activity's click methods. It keeps a reference to every clicked
 * view so unbind can later detach the listeners and clear the references. A second unbind throws.
 */
package com.tencent.portfolio.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.SwitchButton;

public class TradeDebugActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run. unbind uses this to detect a repeated call.
     */
    private TradeDebugActivity target;
    /**
     * Each view is held only so that unbind can remove its listener.
     */
    private View closeButtonView;
    private View liveCheckView;
    private View videoV1View;
    private View videoV2View;
    private View phoneTestView;
    private View bankCardOcrView;
    private View commonParamsTestView;

    public TradeDebugActivity_ViewBinding(final TradeDebugActivity target, View source) {
        this.target = target;
        // Throws if the view is missing or of another type. The text names the field in that
        // error.
        target.mNoHostSetting = Utils.findRequiredViewAsType(source, R.id.switch_no_host, "field 'mNoHostSetting'", SwitchButton.class);
        target.mSwitchSafeMode = Utils.findRequiredViewAsType(source, R.id.switch_safe_mode, "field 'mSwitchSafeMode'", SwitchButton.class);
        View view = Utils.findRequiredView(source, R.id.developers_options__close_button, "method 'onBackButtonClick'");
        this.closeButtonView = view;
        // A debounced listener drops a rapid repeat click, so a double tap does not run the
        // handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButtonClick();
            }
        });
        // The local view is reused for each lookup. Each found view is saved to its field before
        // its listener is set.
        view = Utils.findRequiredView(source, R.id.item_live_check_shang_tang, "method 'checkLiveCheck'");
        this.liveCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkLiveCheck();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_video_v1, "method 'videoV1'");
        this.videoV1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.videoV1();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_video_v2, "method 'videoV2'");
        this.videoV2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.videoV2();
            }
        });
        view = Utils.findRequiredView(source, R.id.item_phone_test, "method 'showGetPhoneDialog'");
        this.phoneTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showGetPhoneDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.cell_bank_card_ocr, "method 'onOcrTest'");
        this.bankCardOcrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOcrTest();
            }
        });
        view = Utils.findRequiredView(source, R.id.trade_common_params_append_test, "method 'onTradeAppendCommonParamsTest'");
        this.commonParamsTestView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTradeAppendCommonParamsTest();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be nulled first while the copy is still used to clear
        // the activity's fields.
        TradeDebugActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mNoHostSetting = null;
            target.mSwitchSafeMode = null;
            this.closeButtonView.setOnClickListener(null);
            this.closeButtonView = null;
            this.liveCheckView.setOnClickListener(null);
            this.liveCheckView = null;
            this.videoV1View.setOnClickListener(null);
            this.videoV1View = null;
            this.videoV2View.setOnClickListener(null);
            this.videoV2View = null;
            this.phoneTestView.setOnClickListener(null);
            this.phoneTestView = null;
            this.bankCardOcrView.setOnClickListener(null);
            this.bankCardOcrView = null;
            this.commonParamsTestView.setOnClickListener(null);
            this.commonParamsTestView = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
