/*
 * Shows a preview of a stock-list row whose text and row heights follow the app-wide font gear,
 * and lets the user pick a new gear on a FontResizeView slider. onCreateView reads the saved gear
 * string from AppUserConfigAgent. It turns that string into a grade for the slider and a
 * TextGearStyle for the preview, then colors the views. Each slider move restyles the preview with
 * a short vibration, records the grade in selectedGrade and forwards it to the registered
 * IGlobalFontChangeListener. isFontSizeChanged compares that grade with the one read at creation,
 * and applyFontChange reports the choice and hands the matching gear string to
 * ConfigAgentComponent.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearParseUtil;
import com.tencent.basedesignspecification.TextGearStyle;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.utils.TPMmkvUtil;
import com.tencent.portfolio.widget.FontResizeView;

/**
 * 全局字体设置
 */
public class PortfolioGlobalFontSetFragment extends FontSetBaseFragment {
    private DesignSpecificationTextView changeModeText;
    private LinearLayout groupListLayout;
    private DesignSpecificationTextView stockNameLabel;
    private DesignSpecificationTextView stockCodeLabel;
    private DesignSpecificationTextView stockPriceLabel;
    private DesignSpecificationTextView riseDeclineButton;
    private FontResizeView fontResizeView;
    /**
     * -1 means the slider has not reported a grade since the fragment was created, and
     * isFontSizeChanged treats that as unchanged.
     */
    private int selectedGrade = -1;
    /**
     * Gear string read in onCreateView; it is converted both to a grade for the slider and to a
     * style for the preview.
     */
    private String globalFontSize;
    /**
     * Grade the screen opened with, used as the baseline in isFontSizeChanged.
     */
    private int initialGrade;

    /**
     * Receives every grade the slider reports so another screen can follow the global choice;
     * PortfolioNewsFontSetFragment implements it to move its own slider.
     */
    public interface IGlobalFontChangeListener {
        void onGlobalFontChange(int gear);
    }

    /**
     * Null until setFontChangeListener is called; the slider callback checks for null before
     * forwarding.
     */
    private IGlobalFontChangeListener fontChangeListener;

    public void setFontChangeListener(IGlobalFontChangeListener listener) {
        this.fontChangeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_portfolio_golbal_font_set, container, false);

        changeModeText = view.findViewById(R.id.change_mode_text);
        groupListLayout = view.findViewById(R.id.group_list_view_item_layout);
        stockNameLabel = view.findViewById(R.id.my_groups_list_item_stock_name_label);
        stockCodeLabel = view.findViewById(R.id.my_stocks_list_item_stock_code_label);
        stockPriceLabel = view.findViewById(R.id.my_groups_list_item_stock_price_label);
        riseDeclineButton = view.findViewById(R.id.my_stocks_list_item_rise_decline_button);

        globalFontSize = AppUserConfigAgent.shared().getGlobalFontSize();
        int currentGrade = TextGearParseUtil.gradeFromGear(globalFontSize);
        initialGrade = currentGrade;


        TextGearStyle style = TextGearParseUtil.styleFromGear(globalFontSize);
        // No vibration here, because this styling happens at creation and not in response to the
        // user.
        applyFontStyle(style, false);


        fontResizeView = view.findViewById(R.id.global_font_resize_view);

        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontGradeChange(int grade) {
                QLog.dd("PortfolioGlobalFontSetF", "onFontGradeChange: " + grade);
                TextGearStyle newStyle = TextGearParseUtil.styleFromGrade(grade);
                // Vibrate, because this call comes from the user moving the slider.
                applyFontStyle(newStyle, true);

                // Stored after styling, so isFontSizeChanged and applyFontChange see the latest
                // slider position.
                selectedGrade = grade;

                // 回调监听器
                if (fontChangeListener != null) {
                    fontChangeListener.onGlobalFontChange(grade);
                }
            }
        });
        // Place the slider at the saved grade so it matches the preview styled above.
        fontResizeView.setSliderGrade(TextGearParseUtil.gradeFromGear(globalFontSize));
        // Must run after fontResizeView is looked up above, because applyThemeColors also sets the
        // slider's background.
        applyThemeColors();
        return view;
    }

    /**
     * Example: opened at grade 2, slid to 3 and then back to 2, selectedGrade equals initialGrade,
     * so this returns false; a slider that was never touched leaves -1 and also gives false.
     */
    public boolean isFontSizeChanged() {
        if (selectedGrade == -1) {
            return false;
        }
        return selectedGrade != initialGrade;
    }

    /**
     * Reports the event with the device name and the selected grade, then, only when
     * ConfigAgentComponent is available, passes the gear string for selectedGrade to setAgentName.
     * selectedGrade is used as it stands, so it is -1 if the slider never moved.
     */
    public void applyFontChange() {
        String currentDeviceName = getCurrentDeviceName();
        MDMG.getBossReportComponent().reportEvent("jichu.quanju.user_font_changed", "current_device", currentDeviceName, "change_to_mode", selectedGrade + "");
        ConfigAgentComponent configAgentComponent = MDMG.getComponent(ConfigAgentComponent.class);
        if (configAgentComponent != null) {
            TPMmkvUtil.putBoolean("have_server_global_font_size_apply", false); // 改变字体大小后状态修改为未同步
            configAgentComponent.setAgentName(TextGearParseUtil.gearFromGrade(selectedGrade));
        }
    }

    /**
     * Every color is looked up with ColorStyle.WHITE, so the preview uses that one style for the
     * row, its labels and the slider background.
     */
    private void applyThemeColors() {
        groupListLayout.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer, ColorStyle.WHITE));

        changeModeText.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray, ColorStyle.WHITE));
        stockNameLabel.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, ColorStyle.WHITE));
        stockCodeLabel.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.LightGray, ColorStyle.WHITE));
        stockPriceLabel.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.HeavyGray, ColorStyle.WHITE));
        riseDeclineButton.setTextColor(DesignSpecificationColorUtil.getColor(TPColor.White, ColorStyle.WHITE));

        fontResizeView.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer, ColorStyle.WHITE));
    }

    /**
     * Row heights are resized before the text styles are set. The vibration only happens when
     * shouldVibrate is true and the fragment is attached to an activity.
     */
    private void applyFontStyle(TextGearStyle style, boolean shouldVibrate) {
        adjustLayoutHeights(style);

        changeModeText.setTextFontGearStyle(style);

        stockNameLabel.setTextFontGearStyle(style);
        stockCodeLabel.setTextFontGearStyle(style);
        stockPriceLabel.setTextFontGearStyle(style);
        riseDeclineButton.setTextFontGearStyle(style);

        if (getActivity() != null && shouldVibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
        }
    }

    /**
     * Scales the 52 and 29 base heights by the factor FontGearScaleUtil gives for the style. For
     * example, if JarEnv.dip2pix(52) returns 156 and the scale is 1.2, the row height becomes 187
     * after the int cast drops the .2. Views or layout params that are null are left unchanged.
     */
    private void adjustLayoutHeights(TextGearStyle style) {
        if (groupListLayout != null) {
            ViewGroup.LayoutParams params = groupListLayout.getLayoutParams();
            if (params != null) {
                float scale = FontGearScaleUtil.getScaleForStyle(style);
                params.height = (int) (JarEnv.dip2pix(52) * scale);
                groupListLayout.setLayoutParams(params);
            }
        }

        if (riseDeclineButton != null) {
            ViewGroup.LayoutParams params = riseDeclineButton.getLayoutParams();
            if (params != null) {
                float scale = FontGearScaleUtil.getScaleForStyle(style);
                params.height = (int) (JarEnv.dip2pix(29) * scale);
                riseDeclineButton.setLayoutParams(params);
            }
        }
    }
}
