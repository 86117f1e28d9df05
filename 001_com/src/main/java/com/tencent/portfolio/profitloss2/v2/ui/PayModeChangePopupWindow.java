/*
 * Popup with two pay-mode options. The cost text sends 3002 and the rate text sends 3001 to the
 * registered PayModeChangeListener, then the popup closes. showWithSelection reports a click
 * event, highlights the option matching the given mode, dims the activity window, and drops the
 * popup 5 dp below the anchor. The overridden dismiss restores the window.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.R;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;

public class PayModeChangePopupWindow extends PopupWindow {

    private final Activity activity;
    private final TextView coastText;
    private final TextView rateText;
    /**
     * Stays null until setPayModeChangeListener is called.
     */
    private PayModeChangeListener listener = null;

    public PayModeChangePopupWindow(Activity context) {
        super(context);
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pay_mode_change_popup, null);

        // A tap on the popup outside the two options closes it without a selection.
        view.setOnClickListener(this::onBlankClick);
        this.setFocusable(true);
        this.setOutsideTouchable(true);        // 设置可与外部区域交互.
        this.setContentView(view);             // 设置要显示的内容.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);        // 设置popwindow的宽度. WRAP_CONTENT为包裹状态, MATCH_PARENT为充满父组件.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);      // 设置popwindow的高度
        this.setBackgroundDrawable(new BitmapDrawable());
        coastText = view.findViewById(R.id.pay_mode_coast_text);
        rateText =  view.findViewById(R.id.pay_mode_rate_text);

        coastText.setOnClickListener(this::onCoastTextClick);
        rateText.setOnClickListener(this::onRateTextClick);
    }

    private void onBlankClick(View view) {
        dismiss();
    }

    private void onCoastTextClick(View view) {
        selectPayMode(3002);
    }

    private void onRateTextClick(View view) {
        selectPayMode(3001);
    }

    public void setPayModeChangeListener(PayModeChangeListener listener) {
        this.listener = listener;
    }

    /**
     * With no listener set, a tap on either option does nothing and the popup stays open. With a
     * listener, it is notified before the popup closes.
     */
    private void selectPayMode(int payMode) {
        if (listener != null) {
            listener.onPayModeItemClicked(payMode);
            dismiss();
        }
    }

    public void showWithSelection(View anchor, int payMode) {

        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addstock_fee.click");

        // 3001 highlights the rate option; any other value, not only 3002, highlights the cost
        // option.
        if (payMode == 3001) {
            rateText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary));
            coastText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
        } else {
            rateText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
            coastText.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_primary));
        }

        // The "skin_state_white" skin gets alpha 0.8; any other skin gets 0.4.
        String skinName = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);
        if ("skin_state_white".equals(skinName)) {
            setWindowAlpha(0.8f);
        } else {
            setWindowAlpha(0.4f);
        }

        // Offsets of 0 and 5 dp put the popup's left edge at the anchor's left edge, just below
        // it.
        super.showAsDropDown(anchor, 0, (int) Util.dp2px(activity, 5));
    }

    @Override
    public void dismiss() {

        setWindowAlpha(1f);
        super.dismiss();
    }

    private void setWindowAlpha(float alphaValue)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alphaValue; //0.0-1.0
        // Follows the same rule as the cash popup: exactly 1 clears FLAG_DIM_BEHIND, and anything
        // else adds it.
        if (alphaValue == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public interface PayModeChangeListener {
        void onPayModeItemClicked(int payMode);
    }
}
