/*
 * Popup that lists the cash balances in CNY, HKD and USD taken from MoneySummaryUtil, coloring
 * negative values red. Balances are read when the popup is built and again on each showAsDropDown,
 * so fresh values appear every time it opens. While shown, it lowers the owning activity window's
 * alpha and turns on dimming. The overridden dismiss restores full alpha, so showing and
 * dismissing must go through these overrides.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.data.MoneySummary;
import com.tencent.portfolio.profitloss2.v2.data.MoneySummaryUtil;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.calendar.utils.Util;

public class CashMoneyPopupWindow extends PopupWindow {

    private final Activity activity;

    private final TextView cnyText;
    private final TextView hkdText;
    private final TextView usdText;

    public CashMoneyPopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.profitloss_summary_cash_money_popup, null);

        // A tap anywhere on the content closes the popup.
        view.setOnClickListener(this::onPopupClick);
        this.setFocusable(true);
        this.setOutsideTouchable(true);        // 设置可与外部区域交互.
        this.setContentView(view);             // 设置要显示的内容.
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);        // 设置popwindow的宽度. WRAP_CONTENT为包裹状态, MATCH_PARENT为充满父组件.
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);      // 设置popwindow的高度
        this.setBackgroundDrawable(new BitmapDrawable());
        cnyText = view.findViewById(R.id.cny_value_text);
        hkdText = view.findViewById(R.id.hkd_value_text);
        usdText = view.findViewById(R.id.usd_value_text);

        refreshCashValues();
    }

    private void onPopupClick(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {

        // Restoring alpha here covers every dismiss call, including the tap handler above.
        setWindowAlpha(1f);
        super.dismiss();
    }

    @Override
    public void showAsDropDown(View anchor) {

        // 刷新一下数据
        refreshCashValues();

        String skinName = SkinConfig.getSkinState(PConfigurationCore.sApplicationContext);
        if ("skin_state_white".equals(skinName)) {
            setWindowAlpha(0.8f);
        } else {
            setWindowAlpha(0.4f);
        }

        // measure(0, 0) passes unspecified specs, so the content reports its natural width before
        // it is laid out.
        getContentView().measure(0,0); // 需要先测量 PopupWindow 内容视图的宽高

        // An x offset of anchor width minus popup width lines up the popup's right edge with the
        // anchor's right edge; for example, 300 and 200 give an offset of 100. The popup sits 5 dp
        // below the anchor.
        super.showAsDropDown(anchor, anchor.getWidth() - getContentView().getMeasuredWidth(), (int)Util.dp2px(activity, 5), Gravity.LEFT);
    }

    private void refreshCashValues(){
        MoneySummary tempMoneySummary = MoneySummaryUtil.getInstance().getCashByCurrency("CNY");
        if (tempMoneySummary != null && tempMoneySummary.mCash != null) {
            if (cnyText != null) {
                tempMoneySummary.mCash.rLength=2;
                cnyText.setText(tempMoneySummary.mCash.toDotString());
                // 设置颜色
                setAmountColor(cnyText, tempMoneySummary.mCash.getPolar());
            }
        }

        tempMoneySummary = MoneySummaryUtil.getInstance().getCashByCurrency("HKD");
        if (tempMoneySummary != null && tempMoneySummary.mCash != null) {
            if (hkdText != null) {
                tempMoneySummary.mCash.rLength=2;
                hkdText.setText(tempMoneySummary.mCash.toDotString());
                // 设置颜色
                setAmountColor(hkdText, tempMoneySummary.mCash.getPolar());
            }
        }

        tempMoneySummary = MoneySummaryUtil.getInstance().getCashByCurrency("USD");
        if (tempMoneySummary != null && tempMoneySummary.mCash != null) {
            if (usdText != null) {
                tempMoneySummary.mCash.rLength=2;
                usdText.setText(tempMoneySummary.mCash.toDotString());
                // 设置颜色
                setAmountColor(usdText, tempMoneySummary.mCash.getPolar());
            }
        }
    }

    /**
     * A negative polar value gives red; zero or positive gives heavy gray.
     */
    private void setAmountColor(TextView tv, int polar)
    {
        if (polar < 0) {
            tv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_red));
        } else {
            tv.setTextColor(SkinResourcesUtils.getColor(R.color.tp_color_heavy_gray));
        }
    }

    private void setWindowAlpha(float alphaValue)
    {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // An alpha of exactly 1 also clears FLAG_DIM_BEHIND, and any other value adds it. The
        // attributes are then written back so the change takes effect.
        lp.alpha = alphaValue; //0.0-1.0
        if (alphaValue == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }
}
