/*
 * Hosts the K-line chart settings and routes to the indicator sub-screens. onCreate reads an
 * Intent type that decides whether the price adjustment control offers a third option. It seeds
 * each control from the StockPageRunningStatus singleton and wires it to write changes straight
 * back. Rows for the main chart and the two sub-chart zones open separate screens that save their
 * own choice. onResume then re-reads the three indicator codes and shows their names through the
 * indicatorNames code-to-name map, which onCreate fills once.
 */
package com.tencent.portfolio.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;
import com.tencent.portfolio.widget.MultipleStatusButton;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.HashMap;

public class HSKLineSetActivity extends TPBaseActivity {
    public static final String MAKLINE_FUNCTION_ID = "4.5";
    private MultipleStatusButton fqButton;
    private MultipleStatusButton typeButton;

    // 主指标默认显示
    private TextView mainIndicatorDefaultTv;
    // 第一副图指标
    private TextView firstIndicatorTv;
    // 第二副图指标
    private TextView secondIndicatorTv;

    // 由 Intent 传入的类型，决定复权选项是否包含后复权
    private int mType = 0;

    /**
     * Maps indicator codes to display labels for the three summary rows, covering the main-chart
     * codes and the sub-chart codes used by the picker screens.
     */
    private HashMap<Integer,String> indicatorNames = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings_hskline_view_controller);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // getInt gives 0 when the key is absent, so a launch without the extra offers all
            // three adjustment options.
            mType = bundle.getInt("mType");
        }

        ImageView iv = (ImageView) findViewById(R.id.id_setting_button_return_sub);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TPActivityHelper.closeActivity(HSKLineSetActivity.this);
            }
        });

        // Read before the control is built so it can be lowered below for types without the third
        // option.
        int savedFQType = StockPageRunningStatus.getInstance().getHskLineMode();

        fqButton = (MultipleStatusButton) findViewById(R.id.settings_kline_fq_multiplebutton);
        // Labels are separated by semicolons, and their positions are the mode values 0, 1 and 2
        // written back in the listener.
        String fqContent = "不复权;前复权";
        // 类型 2、9、10、11 不提供后复权，已保存的后复权退回前复权
        if (mType != 2 && mType != 9 && mType != 10 && mType != 11) {
            fqContent = "不复权;前复权;后复权";
        } else if (savedFQType == 2) {
            savedFQType = 1;
        }
        fqButton.setButtonContent(fqContent);
        fqButton.setIndex(savedFQType);
        fqButton.setOnIndexChangedListener(new MultipleStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MultipleStatusButton button, int index) {
                // Index maps one-to-one onto the stored mode; any index outside 0 to 2 falls back
                // to 0.
                int saveFQType = 0;
                if (index == 0) {
                    saveFQType = 0;
                } else if (index == 1) {
                    saveFQType = 1;
                } else if (index == 2) {
                    saveFQType = 2;
                }
                StockPageRunningStatus.getInstance().setHskLineMode(saveFQType, true);
            }
        });

        int savedHSKLineType = StockPageRunningStatus.getInstance().getKlineStyle();
        typeButton = (MultipleStatusButton) findViewById(R.id.settings_kline_type_multiplebutton);
        typeButton.setIndex(savedHSKLineType);
        typeButton.setOnIndexChangedListener(new MultipleStatusButton.OnIndexChangedListener() {
            @Override
            public void onChanged(MultipleStatusButton button, int index) {
                // Only indexes 0 and 1 are recognised; anything else stores style 0.
                int klineStyle = 0;
                if (index == 0) {
                    klineStyle = 0;
                } else if (index == 1) {
                    klineStyle = 1;
                }
                StockPageRunningStatus.getInstance().setKlineStyle(klineStyle, true);
            }
        });

        findViewById(R.id.setting_makline_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Each of these three rows launches the same AKlineSettingActivity and differs
                // only in the kline_setting value: 1, 2 or 3.
                bundle.putInt("kline_setting", 1);
                TPActivityHelper.showActivity(HSKLineSetActivity.this, AKlineSettingActivity.class, null, bundle, 0, 102, 110);
            }
        });
        findViewById(R.id.setting_cjlkline_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("kline_setting", 2);
                TPActivityHelper.showActivity(HSKLineSetActivity.this, AKlineSettingActivity.class, null, bundle, 0, 102, 110);
            }
        });
        findViewById(R.id.setting_cjekline_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("kline_setting", 3);
                TPActivityHelper.showActivity(HSKLineSetActivity.this, AKlineSettingActivity.class, null, bundle, 0, 102, 110);
            }
        });
        SwitchButton switchBtn = (SwitchButton) findViewById(R.id.switch_button_server_address);
        switchBtn.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                StockPageRunningStatus.getInstance().setDoubleIndicatorZone(on, true);
            }
        });
        // The listener is attached before the saved state is applied to the switch.
        if (StockPageRunningStatus.getInstance().isDoubleIndicatorZoneShown()){
            switchBtn.toggleOn();
        } else {
            switchBtn.toggleOff();
        }
        indicatorNames.put(274, "MA");
        indicatorNames.put(272, "EMA");
        indicatorNames.put(260, "BOLL");
        indicatorNames.put(264, "SAR");
        indicatorNames.put(256, "成交量");
        indicatorNames.put(273, "成交额");
        indicatorNames.put(257, "MACD");
        indicatorNames.put(258, "DMI");
        indicatorNames.put(265, "CCI");
        indicatorNames.put(259, "WR");
        indicatorNames.put(260, "BOLL");
        indicatorNames.put(261, "KDJ");
        indicatorNames.put(272, "EMA");
        indicatorNames.put(262, "OBV");
        indicatorNames.put(263, "RSI");
        indicatorNames.put(264, "SAR");

        mainIndicatorDefaultTv = (TextView) findViewById(R.id.setting_main_indicator_default_tv);
        findViewById(R.id.setting_main_indicator_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.showActivity(HSKLineSetActivity.this, HSMainIndicatorTypeSettingActivity.class, null, null, 0, 102, 110);
            }
        });
        // 第一副图指标
        firstIndicatorTv = (TextView) findViewById(R.id.setting_cjekline_show_first_indicator_tv);
        // 第二副图指标
        secondIndicatorTv = (TextView) findViewById(R.id.setting_cjekline_show_second_indicator_tv);
        findViewById(R.id.setting_cjekline_show_first_indicator_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Zone 1 here and zone 2 for the next row tell the shared picker screen which
                // sub-chart slot to edit.
                bundle.putInt(HSIndicatorTypeSettingActivity.INDICATOR_ZONE_INDEX, 1);
                TPActivityHelper.showActivity(HSKLineSetActivity.this, HSIndicatorTypeSettingActivity.class, null, bundle, 0, 102, 110);
            }
        });
        findViewById(R.id.setting_cjekline_show_second_indicator_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt(HSIndicatorTypeSettingActivity.INDICATOR_ZONE_INDEX, 2);
                TPActivityHelper.showActivity(HSKLineSetActivity.this, HSIndicatorTypeSettingActivity.class, null, bundle, 0, 102, 110);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return from a sub-screen, so the labels reflect choices
        // just saved there. Kinds 0, 1 and 2 are the main chart and the two sub-charts. A code
        // with no entry in indicatorNames passes null to setText.
        mainIndicatorDefaultTv.setText(indicatorNames.get(StockPageRunningStatus.getInstance().getIndicatorByKind(0)));
        firstIndicatorTv.setText(indicatorNames.get(StockPageRunningStatus.getInstance().getIndicatorByKind(1)));
        secondIndicatorTv.setText(indicatorNames.get(StockPageRunningStatus.getInstance().getIndicatorByKind(2)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (indicatorNames != null) {
            // Releases the label entries as the activity is destroyed.
            indicatorNames.clear();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same helper as the return button instead of the default finish.
        TPActivityHelper.closeActivity(this);
    }
}
