/*
 * Lets the user pick the reading font gear on a FontResizeView slider and previews it on a title,
 * two subtitles and sample text. The starting gear comes from ConfigAgentComponent.getAgentToken,
 * falling back to fontGear1 when the component is missing, and becomes initialGrade. The fragment
 * also follows the global font screen through onGlobalFontChange, which can arrive before or after
 * the view exists. selectedGrade carries that grade across, and onCreateView uses it instead of
 * the stored gear when it is set. isFontSizeChanged and applyFontChange mirror the global screen,
 * with applyFontChange handing selectedGrade to ConfigAgentComponent.
 */
package com.tencent.portfolio.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.config.ConfigAgentComponent;
import com.tencent.basedesignspecification.DesignSpecificationTextView;
import com.tencent.basedesignspecification.FontGearScaleUtil;
import com.tencent.basedesignspecification.TextGearParseUtil;
import com.tencent.basedesignspecification.TextGearStyle;
import com.tencent.basedesignspecification.color.ColorStyle;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.widget.FontResizeView;

/**
 * 阅读字体设置
 */
public class PortfolioNewsFontSetFragment extends FontSetBaseFragment implements PortfolioGlobalFontSetFragment.IGlobalFontChangeListener {

    /**
     * Used only when ConfigAgentComponent is unavailable; otherwise onCreateView replaces it with
     * the stored token.
     */
    private String defaultFontGear = "fontGear1"; // 默认档位
    /**
     * -1 means neither this slider nor the global screen has set a grade yet.
     */
    private int selectedGrade = -1; // 当前选中的档位

    private TextView titleText;

    private DesignSpecificationTextView subTitleText1;

    private DesignSpecificationTextView subTitleText2;

    private DesignSpecificationTextView changeModeTipsText;

    private DesignSpecificationTextView changeModeDemoText;

    private FontResizeView fontResizeView;

    /**
     * Grade of the stored reading gear at creation, used as the baseline in isFontSizeChanged.
     */
    private int initialGrade;

    /**
     * Takes the global grade as the reading grade too, so isFontSizeChanged becomes true whenever
     * it differs from initialGrade. If the view has not been created yet, only selectedGrade is
     * stored and onCreateView applies it later. Otherwise the slider is moved and redrawn, and the
     * preview is restyled without vibration.
     */
    @Override
    public void onGlobalFontChange(int gear) {
        QLog.d("NewsFontSetFragment", "PortfolioNewsFontSetFragment onGlobalFontChange：" + gear);
        this.selectedGrade = gear;
        if (fontResizeView != null) {
            fontResizeView.setSliderGrade(selectedGrade);
            fontResizeView.setSliderToTargetPosition();
            fontResizeView.postInvalidate();
            TextGearStyle style = TextGearParseUtil.styleFromGrade(selectedGrade);
            applyFontStyle(style, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        QLog.d("NewsFontSetFragment", "PortfolioNewsFontSetFragment onCreateView");

        View view = inflater.inflate(R.layout.fragment_portfolio_news_font_set, container, false);

        titleText = view.findViewById(R.id.font_size_setting_title_text);
        subTitleText1 = view.findViewById(R.id.font_size_setting_sub_title_text1);
        subTitleText2 = view.findViewById(R.id.font_size_setting_sub_title_text2);
        changeModeTipsText = view.findViewById(R.id.font_size_setting_change_mode_tips_text);
        changeModeDemoText = view.findViewById(R.id.font_size_setting_change_mode_demo_text);

        ConfigAgentComponent configAgent = MDMG.getComponent(ConfigAgentComponent.class);
        if (configAgent != null) {
            defaultFontGear = configAgent.getAgentToken();
        }

        // Computed from the stored gear even when the global screen has already set selectedGrade,
        // so the baseline stays the stored reading gear.
        initialGrade = TextGearParseUtil.gradeFromGear(defaultFontGear);

        fontResizeView = view.findViewById(R.id.reading_font_resize_view);

        fontResizeView.setOnFontChangeListener(new FontResizeView.OnFontChangeListener() {
            @Override
            public void onFontGradeChange(int grade) {
                QLog.dd("NewsFontSetFragment", "onFontGradeChange: " + grade);
                TextGearStyle newStyle = TextGearParseUtil.styleFromGrade(grade);
                applyFontStyle(newStyle, true);

                // Stored after restyling, so the later check and apply use the newest slider
                // position.
                selectedGrade = grade;
            }
        });
        // -1 means nothing chose a grade before the view existed, so the stored gear is shown;
        // otherwise a grade from onGlobalFontChange takes precedence.
        if (selectedGrade == -1) {
            TextGearStyle style = TextGearParseUtil.styleFromGear(defaultFontGear);
            applyFontStyle(style, false);
            fontResizeView.setSliderGrade(TextGearParseUtil.gradeFromGear(defaultFontGear));
        } else {
            TextGearStyle style = TextGearParseUtil.styleFromGrade(selectedGrade);
            applyFontStyle(style, false);
            fontResizeView.setSliderGrade(selectedGrade);
        }
        applyBackgroundColor();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        QLog.d("NewsFontSetFragment", "PortfolioNewsFontSetFragment onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        QLog.d("NewsFontSetFragment", "PortfolioNewsFontSetFragment onResume");
    }

    public boolean isFontSizeChanged() {
        if (selectedGrade == -1) {
            return false;
        }
        return selectedGrade != initialGrade;
    }

    /**
     * Reports the event with the device name and the grade. Then, if ConfigAgentComponent is
     * available, it passes selectedGrade and true to its getSwitch; selectedGrade is used as it
     * stands, even when it is -1.
     */
    public void applyFontChange() {
        String currentDeviceName = getCurrentDeviceName();
        MDMG.getBossReportComponent().reportEvent("jichu.quanju.reading_font_changed", "current_device", currentDeviceName, "change_to_mode", selectedGrade + "");
        ConfigAgentComponent configAgentComponent = MDMG.getComponent(ConfigAgentComponent.class);
        if (configAgentComponent != null) {
            configAgentComponent.getSwitch(selectedGrade, true);
        }
    }

    private void applyBackgroundColor() {
        fontResizeView.setBackgroundColor(DesignSpecificationColorUtil.getColor(TPColor.ContentLayer, ColorStyle.WHITE));
    }

    /**
     * The subtitle, tips and demo views are styled only when non-null. The title is a plain
     * TextView, so it is sized from the scale instead: 24 times the style scale in sp, e.g. a
     * scale of 1.2 gives 28.8 sp.
     */
    private void applyFontStyle(TextGearStyle style, boolean shouldVibrate) {
        if (changeModeTipsText != null) {
            changeModeTipsText.setTextFontGearStyle(style);
        }
        if (changeModeDemoText != null) {
            changeModeDemoText.setTextFontGearStyle(style);
        }
        if (subTitleText1 != null) {
            subTitleText1.setTextFontGearStyle(style);
        }
        if (subTitleText2 != null) {
            subTitleText2.setTextFontGearStyle(style);
        }
        if (subTitleText2 != null) {
            titleText.setTextSize(FontGearScaleUtil.getScaleForStyle(style) * 24);
        }

        if (getActivity() != null && shouldVibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(30);
        }
    }
}
