/*
 * Lets the user pick which market index the index strip shows, and turn the strip off. onCreate
 * binds one clickable row per index, each row's tag holding that index's code, and sets the switch
 * from PortfolioSettingUtils. Tapping a row saves and syncs the code through DingPanConfigure,
 * then restyles every row. Turning the strip off goes through a confirmation dialog that saves the
 * setting, returns result 16 and finishes. Each call to finish() also broadcasts a settings
 * change, so screens that depend on these settings are told on every exit.
 */
package com.tencent.portfolio.groups.stare;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.dingpan.DingPanConfigure;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.ArrayList;

/**
 * Serves as the click listener for all index rows; the close button and the switch get their own
 * anonymous listeners.
 */
public class StareSettingActivity extends TPBaseActivity implements View.OnClickListener {
    private ViewGroup settingLayout;
    /**
     * Filled once in onCreate in a fixed order, and read by refreshIndicators to restyle every
     * row.
     */
    private ArrayList<View> indicatorViews = new ArrayList<>();
    /**
     * Only written by onClick; the row highlight comes from DingPanConfigure.getStockModel(), not
     * from this field.
     */
    private String selectedIndexCode = "";

    private SwitchButton indexSwitchButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stare_setting_activity_layout);

        settingLayout = (ViewGroup)findViewById(R.id.setting_layout);

        // 关闭button
        ImageView cancelBtn = (ImageView) findViewById(R.id.id_setting_button_return_sub);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(StareSettingActivity.this);
            }
        });

        // 设置点击事件
        indicatorViews.add(findViewById(R.id.setting_indicator_sh000001));
        indicatorViews.add(findViewById(R.id.setting_indicator_sz399001));
        indicatorViews.add(findViewById(R.id.setting_indicator_sz399006));
        indicatorViews.add(findViewById(R.id.setting_indicator_hkHSI));
        indicatorViews.add(findViewById(R.id.setting_indicator_hkHSCEI));
        indicatorViews.add(findViewById(R.id.setting_indicator_hkHSCCI));
        indicatorViews.add(findViewById(R.id.setting_indicator_inx));
        indicatorViews.add(findViewById(R.id.setting_indicator_ixic));
        indicatorViews.add(findViewById(R.id.setting_indicator_dji));
        // Each row must carry its index code as a String tag, since onClick and refreshIndicators
        // cast getTag() to String.
        for (View v : indicatorViews) {
            v.setOnClickListener(this);
        }

        indexSwitchButton = (SwitchButton) findViewById(R.id.index_switch_button);
        // Shows the stored show-index setting so the switch matches what the list screen currently
        // displays.
        if (PortfolioSettingUtils.isShowIndex()) {
            indexSwitchButton.setToggleOn(false);
        } else {
            indexSwitchButton.setToggleOff(false);
        }
        // Every tap opens the confirmation dialog without checking the switch's state; the setting
        // only changes if the user picks the dialog's left button.
        indexSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAlertDialog mDialogRemoveStocks = new CommonAlertDialog(StareSettingActivity.this, "确认关闭指数条？", "在系统设置-显示设置中可再次打开", "确认", "取消");
                mDialogRemoveStocks.setDialogMessageSize(15);
                mDialogRemoveStocks.setCanceledOnTouchOutside(false);
                mDialogRemoveStocks.showDialog();
                mDialogRemoveStocks.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener() {
                    @Override
                    public void dialogLeftListener() {
                        // Saves the setting before notifying listeners, so they read the new
                        // value; then it sets result 16 and finishes, which also broadcasts the
                        // change.
                        PortfolioSettingUtils.setShowIndex(false);
                        PortfolioSettingUtils.getInstance().notifyListeners();

                        Intent intentToFinish = new Intent();
                        setResult(16, intentToFinish);
                        finish();
                        CBossReporter.reportEventName("mystock.index.close.click");
                    }

                    @Override
                    public void dialogRightListener() {

                    }
                });
            }
        });

        // 更新Indicators状态
        refreshIndicators();
    }

    /**
     * Broadcasts on every finish path, including the dialog path above, after super.finish().
     */
    @Override
    public void finish() {
        super.finish();

        DingPanConfigure.broadcastSettingChanged();
    }

    @Override
    public void onClick(View v) {
        // The tag is the index code set on the row in the layout, for example the row bound from
        // setting_indicator_sz399001.
        selectedIndexCode = (String) v.getTag();

        // Persists the chosen code; refreshIndicators then reads it back through getStockModel, so
        // the highlight follows the stored value.
        DingPanConfigure.saveAndSync(selectedIndexCode, true);

        // 刷新Indicator
        refreshIndicators();

        CBossReporter.reportEventName("mystock.index.defaultchange.click");
    }

    /**
     * Highlights the row whose tag equals the stored index code: its name and code text take the
     * selected colour and its indicator mark is shown. Every other row gets the unselected colours
     * and its mark is hidden (GONE). If no tag matches, no row is highlighted.
     */
    private void refreshIndicators() {
        String selectedCode = DingPanConfigure.getStockModel();
        for (View v : indicatorViews) {
            String code = (String) v.getTag();
            if (selectedCode.equals(code)) {
                ((TextView) v.findViewById(R.id.index_name)).setTextColor(SkinResourcesUtils.getColor(R.color.stare_setting_index_name_select_text_color));
                ((TextView) v.findViewById(R.id.index_code)).setTextColor(SkinResourcesUtils.getColor(R.color.stare_setting_index_name_select_text_color));
                v.findViewById(R.id.setting_indicator).setVisibility(View.VISIBLE);
            } else {
                ((TextView) v.findViewById(R.id.index_name)).setTextColor(SkinResourcesUtils.getColor(R.color.stare_setting_index_name_unselect_text_color));
                ((TextView) v.findViewById(R.id.index_code)).setTextColor(SkinResourcesUtils.getColor(R.color.stare_setting_index_code_text_color));
                v.findViewById(R.id.setting_indicator).setVisibility(View.GONE);
            }
        }
    }
}
