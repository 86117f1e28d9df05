/*
 * Lets the user pick one value for one of five slots in one of three setting groups, and writes
 * the choice straight into StockPageRunningStatus. The allowed values are 0 through 60, then every
 * tenth value from 70 to 250. onCreate reads the group (settingType) and the slot (settingNum)
 * from the launching intent's extras, wires 80 row listeners, and then checks the row that matches
 * the stored value. Each tap moves the check mark through refreshMaLineImages and saves through
 * saveCurrentSetting, which picks a group method and then one of five slot setters. Closing by the
 * return button or Back sets result -1; no value travels with it.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

/**
 * Single-screen chooser. Its only state is the two int fields read once in onCreate. The chosen
 * value itself is never kept here: it is read from and written to StockPageRunningStatus on
 * demand, so the screen always shows what that object holds.
 */
public class AKLineDaySettingActivity extends TPBaseActivity {
    /**
     * Group codes a caller can put under KLINE_SETTING. getCurrentSetting and saveCurrentSetting
     * compare against the literals 1, 2 and 3 rather than these constants, so a renumbering must
     * change both places.
     */
    public static final int KLINE_CJE_SETTING = 3;
    public static final int KLINE_CJL_SETTING = 2;
    public static final int KLINE_MA_SETTING = 1;
    /**
     * Extra key for the group code. onCreate looks it up by the literal "kline_setting", which has
     * the same text, so editing this constant alone would not change what onCreate reads.
     */
    public static final String KLINE_SETTING = "kline_setting";
    /**
     * Extra key for the slot number, read in onCreate by the same literal text. Expected values
     * are 0 to 4; other values are not rejected.
     */
    public static final String KLINE_SETTING_NUM = "kline_setting_num";
    /**
     * Slot index 0 to 4, mapped to setter and getter number 1 to 5 (slot 2 uses the Ma3, Cjl3 or
     * Cje3 methods). It stays 0 when the extra is absent, which means slot 1.
     */
    private int settingNum;
    /**
     * Group code, starting at 1 so that a launch without the extra edits the first group. Values
     * other than 1, 2 or 3 are kept as they are and handled by each dispatcher's fallback.
     */
    private int settingType = 1;

    /**
     * Order matters here. The layout must be set before any findViewById call, and both fields
     * must be filled from the extras before the final refreshMaLineImages call, because
     * getCurrentSetting reads them to find which row to check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_ma_line_view);
        // getExtras returns null when the intent carries no extras. In that case both fields keep
        // their defaults: group 1, slot 0.
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            // The containsKey guard keeps the default of 1 when the key is missing. Without it,
            // Bundle.getInt would return 0, which is no valid group code and would make
            // saveCurrentSetting store nothing.
            if (intent.containsKey("kline_setting")) {
                this.settingType = intent.getInt("kline_setting");
            }
            // Same guard for the slot. Bundle.getInt would also yield 0 here, so the outcome only
            // differs from the unguarded call when the key is present.
            if (intent.containsKey("kline_setting_num")) {
                this.settingNum = intent.getInt("kline_setting_num");
            }
        }
        ((ImageView) findViewById(R.id.id_setting_button_return_sub)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the value of Activity.RESULT_OK. It is set before closing so the caller
                // receives it. No data Intent is attached, so the chosen value reaches other code
                // only through StockPageRunningStatus.
                AKLineDaySettingActivity.this.setResult(-1);
                TPActivityHelper.closeActivity(AKLineDaySettingActivity.this);
            }
        });
        // First of 80 row listeners, each following one pattern: for value n, call
        // refreshMaLineImages(n - 1), then saveCurrentSetting(n). For row 0 the index is -1, which
        // checks image_0, and 0 is stored. The returned row view is used with no null check, so
        // every row id must exist in the layout.
        findViewById(R.id.setting_ma_line_0).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check mark moves from the index passed here, not from a fresh read of the
                // stored value. The screen therefore updates even when saveCurrentSetting stores
                // nothing, as it does for an unknown group code.
                AKLineDaySettingActivity.this.refreshMaLineImages(-1);
                AKLineDaySettingActivity.this.saveCurrentSetting(0);
            }
        });
        // Row 1 traced: index 0 checks image_1, and 1 is passed on. For group 1, slot 0, this ends
        // in setMa1Mode(1, true). The screen stays open, so the user can keep tapping, and each
        // tap overwrites the stored value.
        findViewById(R.id.setting_ma_line_1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(0);
                AKLineDaySettingActivity.this.saveCurrentSetting(1);
            }
        });
        findViewById(R.id.setting_ma_line_2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(1);
                AKLineDaySettingActivity.this.saveCurrentSetting(2);
            }
        });
        findViewById(R.id.setting_ma_line_3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(2);
                AKLineDaySettingActivity.this.saveCurrentSetting(3);
            }
        });
        findViewById(R.id.setting_ma_line_4).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(3);
                AKLineDaySettingActivity.this.saveCurrentSetting(4);
            }
        });
        findViewById(R.id.setting_ma_line_5).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(4);
                AKLineDaySettingActivity.this.saveCurrentSetting(5);
            }
        });
        findViewById(R.id.setting_ma_line_6).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(5);
                AKLineDaySettingActivity.this.saveCurrentSetting(6);
            }
        });
        findViewById(R.id.setting_ma_line_7).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(6);
                AKLineDaySettingActivity.this.saveCurrentSetting(7);
            }
        });
        findViewById(R.id.setting_ma_line_8).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(7);
                AKLineDaySettingActivity.this.saveCurrentSetting(8);
            }
        });
        findViewById(R.id.setting_ma_line_9).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(8);
                AKLineDaySettingActivity.this.saveCurrentSetting(9);
            }
        });
        // From here the ids gain a second digit, but the rule is unchanged: value 10, index 9,
        // image_10.
        findViewById(R.id.setting_ma_line_10).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(9);
                AKLineDaySettingActivity.this.saveCurrentSetting(10);
            }
        });
        findViewById(R.id.setting_ma_line_11).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(10);
                AKLineDaySettingActivity.this.saveCurrentSetting(11);
            }
        });
        findViewById(R.id.setting_ma_line_12).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(11);
                AKLineDaySettingActivity.this.saveCurrentSetting(12);
            }
        });
        findViewById(R.id.setting_ma_line_13).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(12);
                AKLineDaySettingActivity.this.saveCurrentSetting(13);
            }
        });
        findViewById(R.id.setting_ma_line_14).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(13);
                AKLineDaySettingActivity.this.saveCurrentSetting(14);
            }
        });
        findViewById(R.id.setting_ma_line_15).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(14);
                AKLineDaySettingActivity.this.saveCurrentSetting(15);
            }
        });
        findViewById(R.id.setting_ma_line_16).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(15);
                AKLineDaySettingActivity.this.saveCurrentSetting(16);
            }
        });
        findViewById(R.id.setting_ma_line_17).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(16);
                AKLineDaySettingActivity.this.saveCurrentSetting(17);
            }
        });
        findViewById(R.id.setting_ma_line_18).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(17);
                AKLineDaySettingActivity.this.saveCurrentSetting(18);
            }
        });
        findViewById(R.id.setting_ma_line_19).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(18);
                AKLineDaySettingActivity.this.saveCurrentSetting(19);
            }
        });
        findViewById(R.id.setting_ma_line_20).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(19);
                AKLineDaySettingActivity.this.saveCurrentSetting(20);
            }
        });
        findViewById(R.id.setting_ma_line_21).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(20);
                AKLineDaySettingActivity.this.saveCurrentSetting(21);
            }
        });
        findViewById(R.id.setting_ma_line_22).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(21);
                AKLineDaySettingActivity.this.saveCurrentSetting(22);
            }
        });
        findViewById(R.id.setting_ma_line_23).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(22);
                AKLineDaySettingActivity.this.saveCurrentSetting(23);
            }
        });
        findViewById(R.id.setting_ma_line_24).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(23);
                AKLineDaySettingActivity.this.saveCurrentSetting(24);
            }
        });
        findViewById(R.id.setting_ma_line_25).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(24);
                AKLineDaySettingActivity.this.saveCurrentSetting(25);
            }
        });
        findViewById(R.id.setting_ma_line_26).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(25);
                AKLineDaySettingActivity.this.saveCurrentSetting(26);
            }
        });
        findViewById(R.id.setting_ma_line_27).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(26);
                AKLineDaySettingActivity.this.saveCurrentSetting(27);
            }
        });
        findViewById(R.id.setting_ma_line_28).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(27);
                AKLineDaySettingActivity.this.saveCurrentSetting(28);
            }
        });
        findViewById(R.id.setting_ma_line_29).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(28);
                AKLineDaySettingActivity.this.saveCurrentSetting(29);
            }
        });
        // Value 30 traced: refreshMaLineImages(29) shows only image_30, then 30 is saved into the
        // slot chosen by settingNum.
        findViewById(R.id.setting_ma_line_30).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(29);
                AKLineDaySettingActivity.this.saveCurrentSetting(30);
            }
        });
        findViewById(R.id.setting_ma_line_31).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(30);
                AKLineDaySettingActivity.this.saveCurrentSetting(31);
            }
        });
        findViewById(R.id.setting_ma_line_32).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(31);
                AKLineDaySettingActivity.this.saveCurrentSetting(32);
            }
        });
        findViewById(R.id.setting_ma_line_33).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(32);
                AKLineDaySettingActivity.this.saveCurrentSetting(33);
            }
        });
        findViewById(R.id.setting_ma_line_34).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(33);
                AKLineDaySettingActivity.this.saveCurrentSetting(34);
            }
        });
        findViewById(R.id.setting_ma_line_35).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(34);
                AKLineDaySettingActivity.this.saveCurrentSetting(35);
            }
        });
        findViewById(R.id.setting_ma_line_36).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(35);
                AKLineDaySettingActivity.this.saveCurrentSetting(36);
            }
        });
        findViewById(R.id.setting_ma_line_37).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(36);
                AKLineDaySettingActivity.this.saveCurrentSetting(37);
            }
        });
        findViewById(R.id.setting_ma_line_38).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(37);
                AKLineDaySettingActivity.this.saveCurrentSetting(38);
            }
        });
        findViewById(R.id.setting_ma_line_39).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(38);
                AKLineDaySettingActivity.this.saveCurrentSetting(39);
            }
        });
        findViewById(R.id.setting_ma_line_40).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(39);
                AKLineDaySettingActivity.this.saveCurrentSetting(40);
            }
        });
        findViewById(R.id.setting_ma_line_41).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(40);
                AKLineDaySettingActivity.this.saveCurrentSetting(41);
            }
        });
        findViewById(R.id.setting_ma_line_42).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(41);
                AKLineDaySettingActivity.this.saveCurrentSetting(42);
            }
        });
        findViewById(R.id.setting_ma_line_43).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(42);
                AKLineDaySettingActivity.this.saveCurrentSetting(43);
            }
        });
        findViewById(R.id.setting_ma_line_44).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(43);
                AKLineDaySettingActivity.this.saveCurrentSetting(44);
            }
        });
        findViewById(R.id.setting_ma_line_45).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(44);
                AKLineDaySettingActivity.this.saveCurrentSetting(45);
            }
        });
        findViewById(R.id.setting_ma_line_46).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(45);
                AKLineDaySettingActivity.this.saveCurrentSetting(46);
            }
        });
        findViewById(R.id.setting_ma_line_47).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(46);
                AKLineDaySettingActivity.this.saveCurrentSetting(47);
            }
        });
        findViewById(R.id.setting_ma_line_48).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(47);
                AKLineDaySettingActivity.this.saveCurrentSetting(48);
            }
        });
        findViewById(R.id.setting_ma_line_49).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(48);
                AKLineDaySettingActivity.this.saveCurrentSetting(49);
            }
        });
        findViewById(R.id.setting_ma_line_50).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(49);
                AKLineDaySettingActivity.this.saveCurrentSetting(50);
            }
        });
        findViewById(R.id.setting_ma_line_51).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(50);
                AKLineDaySettingActivity.this.saveCurrentSetting(51);
            }
        });
        findViewById(R.id.setting_ma_line_52).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(51);
                AKLineDaySettingActivity.this.saveCurrentSetting(52);
            }
        });
        findViewById(R.id.setting_ma_line_53).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(52);
                AKLineDaySettingActivity.this.saveCurrentSetting(53);
            }
        });
        findViewById(R.id.setting_ma_line_54).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(53);
                AKLineDaySettingActivity.this.saveCurrentSetting(54);
            }
        });
        findViewById(R.id.setting_ma_line_55).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(54);
                AKLineDaySettingActivity.this.saveCurrentSetting(55);
            }
        });
        findViewById(R.id.setting_ma_line_56).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(55);
                AKLineDaySettingActivity.this.saveCurrentSetting(56);
            }
        });
        findViewById(R.id.setting_ma_line_57).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(56);
                AKLineDaySettingActivity.this.saveCurrentSetting(57);
            }
        });
        findViewById(R.id.setting_ma_line_58).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(57);
                AKLineDaySettingActivity.this.saveCurrentSetting(58);
            }
        });
        findViewById(R.id.setting_ma_line_59).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(58);
                AKLineDaySettingActivity.this.saveCurrentSetting(59);
            }
        });
        // Last row of the contiguous run. Values 61 to 69 have no row, so the user cannot choose
        // them on this screen.
        findViewById(R.id.setting_ma_line_60).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(59);
                AKLineDaySettingActivity.this.saveCurrentSetting(60);
            }
        });
        // The rows now step by ten. Value 70 uses index 69. Keeping the index at value minus one
        // is what lines it up with image_70 in refreshMaLineImages.
        findViewById(R.id.setting_ma_line_70).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(69);
                AKLineDaySettingActivity.this.saveCurrentSetting(70);
            }
        });
        findViewById(R.id.setting_ma_line_80).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(79);
                AKLineDaySettingActivity.this.saveCurrentSetting(80);
            }
        });
        findViewById(R.id.setting_ma_line_90).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(89);
                AKLineDaySettingActivity.this.saveCurrentSetting(90);
            }
        });
        findViewById(R.id.setting_ma_line_100).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(99);
                AKLineDaySettingActivity.this.saveCurrentSetting(100);
            }
        });
        findViewById(R.id.setting_ma_line_110).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(109);
                AKLineDaySettingActivity.this.saveCurrentSetting(110);
            }
        });
        findViewById(R.id.setting_ma_line_120).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(119);
                AKLineDaySettingActivity.this.saveCurrentSetting(120);
            }
        });
        findViewById(R.id.setting_ma_line_130).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(129);
                AKLineDaySettingActivity.this.saveCurrentSetting(130);
            }
        });
        findViewById(R.id.setting_ma_line_140).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(139);
                AKLineDaySettingActivity.this.saveCurrentSetting(140);
            }
        });
        findViewById(R.id.setting_ma_line_150).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(149);
                AKLineDaySettingActivity.this.saveCurrentSetting(150);
            }
        });
        findViewById(R.id.setting_ma_line_160).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(159);
                AKLineDaySettingActivity.this.saveCurrentSetting(160);
            }
        });
        findViewById(R.id.setting_ma_line_170).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(169);
                AKLineDaySettingActivity.this.saveCurrentSetting(170);
            }
        });
        findViewById(R.id.setting_ma_line_180).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(179);
                AKLineDaySettingActivity.this.saveCurrentSetting(180);
            }
        });
        findViewById(R.id.setting_ma_line_190).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(189);
                AKLineDaySettingActivity.this.saveCurrentSetting(190);
            }
        });
        // Value 200 traced: index 199 shows image_200 and hides all 79 other images, then 200 is
        // saved.
        findViewById(R.id.setting_ma_line_200).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(199);
                AKLineDaySettingActivity.this.saveCurrentSetting(200);
            }
        });
        findViewById(R.id.setting_ma_line_210).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(209);
                AKLineDaySettingActivity.this.saveCurrentSetting(210);
            }
        });
        findViewById(R.id.setting_ma_line_220).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(219);
                AKLineDaySettingActivity.this.saveCurrentSetting(220);
            }
        });
        findViewById(R.id.setting_ma_line_230).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(229);
                AKLineDaySettingActivity.this.saveCurrentSetting(230);
            }
        });
        findViewById(R.id.setting_ma_line_240).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(239);
                AKLineDaySettingActivity.this.saveCurrentSetting(240);
            }
        });
        // Last and largest choice. Any new row needs a listener here, a matching image block in
        // refreshMaLineImages and ids in the layout, all kept with index equal to value minus one.
        findViewById(R.id.setting_ma_line_250).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AKLineDaySettingActivity.this.refreshMaLineImages(249);
                AKLineDaySettingActivity.this.saveCurrentSetting(250);
            }
        });
        // Shows the stored value on entry. Stored 20 gives index 19 and checks image_20. Stored 0
        // gives -1 and checks image_0. A stored value with no row, such as 65 set elsewhere,
        // matches no image, so the screen opens with nothing checked.
        refreshMaLineImages(getCurrentSetting() - 1);
    }

    // index is the setting value minus one; -1 selects the "0" entry
    private void refreshMaLineImages(int index) {
        // Looks up all 80 marker images and shows only the one whose compared index equals the
        // argument. The compared indices (-1, 0 to 59, then 69, 79 and so on up to 249) are all
        // different, so at most one image is visible. An index outside that set hides every image.
        // INVISIBLE keeps each hidden image's space, so rows do not shift as the mark moves.
        ImageView image_0 = (ImageView) findViewById(R.id.setting_ma_line_0_img);
        if (image_0 != null) {
            // Each image is null-checked, so a layout that lacks a marker id only skips that
            // marker. The row listeners in onCreate have no such check.
            image_0.setVisibility(index == -1 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_1 = (ImageView) findViewById(R.id.setting_ma_line_1_img);
        if (image_1 != null) {
            image_1.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_2 = (ImageView) findViewById(R.id.setting_ma_line_2_img);
        if (image_2 != null) {
            image_2.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_3 = (ImageView) findViewById(R.id.setting_ma_line_3_img);
        if (image_3 != null) {
            image_3.setVisibility(index == 2 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_4 = (ImageView) findViewById(R.id.setting_ma_line_4_img);
        if (image_4 != null) {
            image_4.setVisibility(index == 3 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_5 = (ImageView) findViewById(R.id.setting_ma_line_5_img);
        if (image_5 != null) {
            image_5.setVisibility(index == 4 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_6 = (ImageView) findViewById(R.id.setting_ma_line_6_img);
        if (image_6 != null) {
            image_6.setVisibility(index == 5 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_7 = (ImageView) findViewById(R.id.setting_ma_line_7_img);
        if (image_7 != null) {
            image_7.setVisibility(index == 6 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_8 = (ImageView) findViewById(R.id.setting_ma_line_8_img);
        if (image_8 != null) {
            image_8.setVisibility(index == 7 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_9 = (ImageView) findViewById(R.id.setting_ma_line_9_img);
        if (image_9 != null) {
            image_9.setVisibility(index == 8 ? View.VISIBLE : View.INVISIBLE);
        }
        // Two-digit ids follow the same rule: image_10 is shown only for index 9.
        ImageView image_10 = (ImageView) findViewById(R.id.setting_ma_line_10_img);
        if (image_10 != null) {
            image_10.setVisibility(index == 9 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_11 = (ImageView) findViewById(R.id.setting_ma_line_11_img);
        if (image_11 != null) {
            image_11.setVisibility(index == 10 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_12 = (ImageView) findViewById(R.id.setting_ma_line_12_img);
        if (image_12 != null) {
            image_12.setVisibility(index == 11 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_13 = (ImageView) findViewById(R.id.setting_ma_line_13_img);
        if (image_13 != null) {
            image_13.setVisibility(index == 12 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_14 = (ImageView) findViewById(R.id.setting_ma_line_14_img);
        if (image_14 != null) {
            image_14.setVisibility(index == 13 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_15 = (ImageView) findViewById(R.id.setting_ma_line_15_img);
        if (image_15 != null) {
            image_15.setVisibility(index == 14 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_16 = (ImageView) findViewById(R.id.setting_ma_line_16_img);
        if (image_16 != null) {
            image_16.setVisibility(index == 15 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_17 = (ImageView) findViewById(R.id.setting_ma_line_17_img);
        if (image_17 != null) {
            image_17.setVisibility(index == 16 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_18 = (ImageView) findViewById(R.id.setting_ma_line_18_img);
        if (image_18 != null) {
            image_18.setVisibility(index == 17 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_19 = (ImageView) findViewById(R.id.setting_ma_line_19_img);
        if (image_19 != null) {
            image_19.setVisibility(index == 18 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_20 = (ImageView) findViewById(R.id.setting_ma_line_20_img);
        if (image_20 != null) {
            image_20.setVisibility(index == 19 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_21 = (ImageView) findViewById(R.id.setting_ma_line_21_img);
        if (image_21 != null) {
            image_21.setVisibility(index == 20 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_22 = (ImageView) findViewById(R.id.setting_ma_line_22_img);
        if (image_22 != null) {
            image_22.setVisibility(index == 21 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_23 = (ImageView) findViewById(R.id.setting_ma_line_23_img);
        if (image_23 != null) {
            image_23.setVisibility(index == 22 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_24 = (ImageView) findViewById(R.id.setting_ma_line_24_img);
        if (image_24 != null) {
            image_24.setVisibility(index == 23 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_25 = (ImageView) findViewById(R.id.setting_ma_line_25_img);
        if (image_25 != null) {
            image_25.setVisibility(index == 24 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_26 = (ImageView) findViewById(R.id.setting_ma_line_26_img);
        if (image_26 != null) {
            image_26.setVisibility(index == 25 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_27 = (ImageView) findViewById(R.id.setting_ma_line_27_img);
        if (image_27 != null) {
            image_27.setVisibility(index == 26 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_28 = (ImageView) findViewById(R.id.setting_ma_line_28_img);
        if (image_28 != null) {
            image_28.setVisibility(index == 27 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_29 = (ImageView) findViewById(R.id.setting_ma_line_29_img);
        if (image_29 != null) {
            image_29.setVisibility(index == 28 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_30 = (ImageView) findViewById(R.id.setting_ma_line_30_img);
        if (image_30 != null) {
            image_30.setVisibility(index == 29 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_31 = (ImageView) findViewById(R.id.setting_ma_line_31_img);
        if (image_31 != null) {
            image_31.setVisibility(index == 30 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_32 = (ImageView) findViewById(R.id.setting_ma_line_32_img);
        if (image_32 != null) {
            image_32.setVisibility(index == 31 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_33 = (ImageView) findViewById(R.id.setting_ma_line_33_img);
        if (image_33 != null) {
            image_33.setVisibility(index == 32 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_34 = (ImageView) findViewById(R.id.setting_ma_line_34_img);
        if (image_34 != null) {
            image_34.setVisibility(index == 33 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_35 = (ImageView) findViewById(R.id.setting_ma_line_35_img);
        if (image_35 != null) {
            image_35.setVisibility(index == 34 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_36 = (ImageView) findViewById(R.id.setting_ma_line_36_img);
        if (image_36 != null) {
            image_36.setVisibility(index == 35 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_37 = (ImageView) findViewById(R.id.setting_ma_line_37_img);
        if (image_37 != null) {
            image_37.setVisibility(index == 36 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_38 = (ImageView) findViewById(R.id.setting_ma_line_38_img);
        if (image_38 != null) {
            image_38.setVisibility(index == 37 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_39 = (ImageView) findViewById(R.id.setting_ma_line_39_img);
        if (image_39 != null) {
            image_39.setVisibility(index == 38 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_40 = (ImageView) findViewById(R.id.setting_ma_line_40_img);
        if (image_40 != null) {
            image_40.setVisibility(index == 39 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_41 = (ImageView) findViewById(R.id.setting_ma_line_41_img);
        if (image_41 != null) {
            image_41.setVisibility(index == 40 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_42 = (ImageView) findViewById(R.id.setting_ma_line_42_img);
        if (image_42 != null) {
            image_42.setVisibility(index == 41 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_43 = (ImageView) findViewById(R.id.setting_ma_line_43_img);
        if (image_43 != null) {
            image_43.setVisibility(index == 42 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_44 = (ImageView) findViewById(R.id.setting_ma_line_44_img);
        if (image_44 != null) {
            image_44.setVisibility(index == 43 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_45 = (ImageView) findViewById(R.id.setting_ma_line_45_img);
        if (image_45 != null) {
            image_45.setVisibility(index == 44 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_46 = (ImageView) findViewById(R.id.setting_ma_line_46_img);
        if (image_46 != null) {
            image_46.setVisibility(index == 45 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_47 = (ImageView) findViewById(R.id.setting_ma_line_47_img);
        if (image_47 != null) {
            image_47.setVisibility(index == 46 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_48 = (ImageView) findViewById(R.id.setting_ma_line_48_img);
        if (image_48 != null) {
            image_48.setVisibility(index == 47 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_49 = (ImageView) findViewById(R.id.setting_ma_line_49_img);
        if (image_49 != null) {
            image_49.setVisibility(index == 48 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_50 = (ImageView) findViewById(R.id.setting_ma_line_50_img);
        if (image_50 != null) {
            image_50.setVisibility(index == 49 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_51 = (ImageView) findViewById(R.id.setting_ma_line_51_img);
        if (image_51 != null) {
            image_51.setVisibility(index == 50 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_52 = (ImageView) findViewById(R.id.setting_ma_line_52_img);
        if (image_52 != null) {
            image_52.setVisibility(index == 51 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_53 = (ImageView) findViewById(R.id.setting_ma_line_53_img);
        if (image_53 != null) {
            image_53.setVisibility(index == 52 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_54 = (ImageView) findViewById(R.id.setting_ma_line_54_img);
        if (image_54 != null) {
            image_54.setVisibility(index == 53 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_55 = (ImageView) findViewById(R.id.setting_ma_line_55_img);
        if (image_55 != null) {
            image_55.setVisibility(index == 54 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_56 = (ImageView) findViewById(R.id.setting_ma_line_56_img);
        if (image_56 != null) {
            image_56.setVisibility(index == 55 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_57 = (ImageView) findViewById(R.id.setting_ma_line_57_img);
        if (image_57 != null) {
            image_57.setVisibility(index == 56 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_58 = (ImageView) findViewById(R.id.setting_ma_line_58_img);
        if (image_58 != null) {
            image_58.setVisibility(index == 57 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_59 = (ImageView) findViewById(R.id.setting_ma_line_59_img);
        if (image_59 != null) {
            image_59.setVisibility(index == 58 ? View.VISIBLE : View.INVISIBLE);
        }
        // End of the contiguous run. Indices 60 to 68 match no image, so values 61 to 69 can never
        // be shown as checked.
        ImageView image_60 = (ImageView) findViewById(R.id.setting_ma_line_60_img);
        if (image_60 != null) {
            image_60.setVisibility(index == 59 ? View.VISIBLE : View.INVISIBLE);
        }
        // The compared index jumps to 69 for value 70 and then rises by ten with each image id.
        ImageView image_70 = (ImageView) findViewById(R.id.setting_ma_line_70_img);
        if (image_70 != null) {
            image_70.setVisibility(index == 69 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_80 = (ImageView) findViewById(R.id.setting_ma_line_80_img);
        if (image_80 != null) {
            image_80.setVisibility(index == 79 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_90 = (ImageView) findViewById(R.id.setting_ma_line_90_img);
        if (image_90 != null) {
            image_90.setVisibility(index == 89 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_100 = (ImageView) findViewById(R.id.setting_ma_line_100_img);
        if (image_100 != null) {
            image_100.setVisibility(index == 99 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_110 = (ImageView) findViewById(R.id.setting_ma_line_110_img);
        if (image_110 != null) {
            image_110.setVisibility(index == 109 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_120 = (ImageView) findViewById(R.id.setting_ma_line_120_img);
        if (image_120 != null) {
            image_120.setVisibility(index == 119 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_130 = (ImageView) findViewById(R.id.setting_ma_line_130_img);
        if (image_130 != null) {
            image_130.setVisibility(index == 129 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_140 = (ImageView) findViewById(R.id.setting_ma_line_140_img);
        if (image_140 != null) {
            image_140.setVisibility(index == 139 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_150 = (ImageView) findViewById(R.id.setting_ma_line_150_img);
        if (image_150 != null) {
            image_150.setVisibility(index == 149 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_160 = (ImageView) findViewById(R.id.setting_ma_line_160_img);
        if (image_160 != null) {
            image_160.setVisibility(index == 159 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_170 = (ImageView) findViewById(R.id.setting_ma_line_170_img);
        if (image_170 != null) {
            image_170.setVisibility(index == 169 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_180 = (ImageView) findViewById(R.id.setting_ma_line_180_img);
        if (image_180 != null) {
            image_180.setVisibility(index == 179 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_190 = (ImageView) findViewById(R.id.setting_ma_line_190_img);
        if (image_190 != null) {
            image_190.setVisibility(index == 189 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_200 = (ImageView) findViewById(R.id.setting_ma_line_200_img);
        if (image_200 != null) {
            image_200.setVisibility(index == 199 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_210 = (ImageView) findViewById(R.id.setting_ma_line_210_img);
        if (image_210 != null) {
            image_210.setVisibility(index == 209 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_220 = (ImageView) findViewById(R.id.setting_ma_line_220_img);
        if (image_220 != null) {
            image_220.setVisibility(index == 219 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_230 = (ImageView) findViewById(R.id.setting_ma_line_230_img);
        if (image_230 != null) {
            image_230.setVisibility(index == 229 ? View.VISIBLE : View.INVISIBLE);
        }
        ImageView image_240 = (ImageView) findViewById(R.id.setting_ma_line_240_img);
        if (image_240 != null) {
            image_240.setVisibility(index == 239 ? View.VISIBLE : View.INVISIBLE);
        }
        // Last marker. Indices above 249 or below -1 leave all 80 images hidden.
        ImageView image_250 = (ImageView) findViewById(R.id.setting_ma_line_250_img);
        if (image_250 != null) {
            image_250.setVisibility(index == 249 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Replaces the default Back handling without calling super, so the screen closes through
     * TPActivityHelper.closeActivity in the same way as the return button.
     */
    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every exit, even when no row was tapped, so the result does not tell
        // the caller whether anything changed.
        setResult(-1);
        TPActivityHelper.closeActivity(this);
    }

    /**
     * Reads the stored value for the current group and slot. Group 1 goes to getMaSetting, 2 to
     * getCjlSetting and 3 to getCjeSetting. For example, group 2 with slot 3 returns
     * getCjl4Mode().
     */
    private int getCurrentSetting() {
        if (this.settingType == 1) {
            return getMaSetting();
        }
        if (this.settingType == 2) {
            return getCjlSetting();
        }
        if (this.settingType == 3) {
            return getCjeSetting();
        }
        // Any other group code reads the first group's value. This only decides which row is
        // checked on entry; saveCurrentSetting has no matching fallback.
        return getMaSetting();
    }

    /**
     * Sends a tapped value to the setter for the current group, and each setter then picks the
     * slot. Example: group 3, slot 0, value 15 calls setCje1Mode(15, true). An unknown group code
     * matches no branch, so nothing is stored, although the check mark has already moved.
     */
    private void saveCurrentSetting(int settingValue) {
        if (this.settingType == 1) {
            setMaSetting(settingValue);
        } else if (this.settingType == 2) {
            setCjlSetting(settingValue);
        } else if (this.settingType == 3) {
            setCjeSetting(settingValue);
        }
    }

    /**
     * Maps slot 0 to 4 onto getMa1Mode to getMa5Mode.
     */
    private int getMaSetting() {
        switch (this.settingNum) {
            case 0:
                return StockPageRunningStatus.getInstance().getMa1Mode();
            case 1:
                return StockPageRunningStatus.getInstance().getMa2Mode();
            case 2:
                return StockPageRunningStatus.getInstance().getMa3Mode();
            case 3:
                return StockPageRunningStatus.getInstance().getMa4Mode();
            case 4:
                return StockPageRunningStatus.getInstance().getMa5Mode();
            // A slot outside 0 to 4 reads slot 1. setMaSetting, by contrast, stores nothing for
            // such a slot, so taps would not change what this returns.
            default:
                return StockPageRunningStatus.getInstance().getMa1Mode();
        }
    }

    /**
     * Writes to the first group's slot chosen by settingNum. Every setter call in this class
     * passes true as its second argument.
     */
    private void setMaSetting(int setting_val) {
        switch (this.settingNum) {
            case 0:
                // Slot 0 traced: a tap on value 5 in group 1 arrives here as setMa1Mode(5, true).
                StockPageRunningStatus.getInstance().setMa1Mode(setting_val, true);
                return;
            case 1:
                StockPageRunningStatus.getInstance().setMa2Mode(setting_val, true);
                return;
            case 2:
                StockPageRunningStatus.getInstance().setMa3Mode(setting_val, true);
                return;
            case 3:
                StockPageRunningStatus.getInstance().setMa4Mode(setting_val, true);
                return;
            case 4:
                StockPageRunningStatus.getInstance().setMa5Mode(setting_val, true);
                return;
            // An out-of-range slot writes nothing, and no error is raised.
            default:
                return;
        }
    }

    /**
     * Writes to the second group, dispatching on slot in the same way as setMaSetting. Slot 4 goes
     * to setCjl5Mode. Out-of-range slots write nothing.
     */
    private void setCjlSetting(int setting_val) {
        switch (this.settingNum) {
            case 0:
                StockPageRunningStatus.getInstance().setCjl1Mode(setting_val, true);
                return;
            case 1:
                StockPageRunningStatus.getInstance().setCjl2Mode(setting_val, true);
                return;
            case 2:
                StockPageRunningStatus.getInstance().setCjl3Mode(setting_val, true);
                return;
            case 3:
                StockPageRunningStatus.getInstance().setCjl4Mode(setting_val, true);
                return;
            case 4:
                StockPageRunningStatus.getInstance().setCjl5Mode(setting_val, true);
                return;
            default:
                return;
        }
    }

    /**
     * Read side of the second group. Slots 0 to 4 map to getCjl1Mode to getCjl5Mode, and any other
     * slot falls back to getCjl1Mode.
     */
    private int getCjlSetting() {
        switch (this.settingNum) {
            case 0:
                return StockPageRunningStatus.getInstance().getCjl1Mode();
            case 1:
                return StockPageRunningStatus.getInstance().getCjl2Mode();
            case 2:
                return StockPageRunningStatus.getInstance().getCjl3Mode();
            case 3:
                return StockPageRunningStatus.getInstance().getCjl4Mode();
            case 4:
                return StockPageRunningStatus.getInstance().getCjl5Mode();
            default:
                return StockPageRunningStatus.getInstance().getCjl1Mode();
        }
    }

    /**
     * Writes to the third group. Slot n calls setCje(n+1)Mode, for example slot 2 calls
     * setCje3Mode. Slots outside 0 to 4 store nothing.
     */
    private void setCjeSetting(int setting_val) {
        switch (this.settingNum) {
            case 0:
                StockPageRunningStatus.getInstance().setCje1Mode(setting_val, true);
                return;
            case 1:
                StockPageRunningStatus.getInstance().setCje2Mode(setting_val, true);
                return;
            case 2:
                StockPageRunningStatus.getInstance().setCje3Mode(setting_val, true);
                return;
            case 3:
                StockPageRunningStatus.getInstance().setCje4Mode(setting_val, true);
                return;
            case 4:
                StockPageRunningStatus.getInstance().setCje5Mode(setting_val, true);
                return;
            default:
                return;
        }
    }

    /**
     * Read side of the third group. It mirrors setCjeSetting for slots 0 to 4, but any other slot
     * reads getCje1Mode instead of being ignored.
     */
    private int getCjeSetting() {
        switch (this.settingNum) {
            case 0:
                return StockPageRunningStatus.getInstance().getCje1Mode();
            case 1:
                return StockPageRunningStatus.getInstance().getCje2Mode();
            case 2:
                return StockPageRunningStatus.getInstance().getCje3Mode();
            case 3:
                return StockPageRunningStatus.getInstance().getCje4Mode();
            case 4:
                return StockPageRunningStatus.getInstance().getCje5Mode();
            default:
                return StockPageRunningStatus.getInstance().getCje1Mode();
        }
    }
}
