/*
 * Shows the five moving-average slots of one K-line indicator, chosen by the "kline_setting" extra
 * (1 MA, 2 volume, 3 turnover, per the titles), and lets the user open AKLineDaySettingActivity to
 * edit one slot. onCreate reads the type, then initViews sets the title, wires each row to pass
 * the type and its slot index, and fills every row from the StockPageRunningStatus singleton
 * through updateMacText. When an edit screen returns RESULT_OK, onActivityResult re-reads only the
 * slot matching the request code. klineType is fixed at creation and selects which getter family
 * is used everywhere.
 */
package com.tencent.portfolio.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockpage.data.StockPageRunningStatus;

public class AKlineSettingActivity extends TPBaseActivity {
  private TextView titleView;
  /**
   * Indicator type, 1, 2 or 3; stays 1 when the launching intent has no "kline_setting" extra. Any
   * other value leaves the title at the layout's text and fills no row.
   */
  private int klineType = 1;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.settings_klinesetting_malinesetting_activity);

    Bundle b = getIntent().getExtras();
    // The containsKey check keeps the default of 1 rather than getInt's 0 when the key is absent.
    if (b != null && b.containsKey("kline_setting")) {
      klineType = b.getInt("kline_setting");
    }
    // Must run after klineType is read, because both the title and the getter family depend on it.
    initViews();
  }

  private void initViews() {
    ImageView backIV = (ImageView)findViewById(R.id.id_setting_button_return_sub);
    backIV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        TPActivityHelper.closeActivity(AKlineSettingActivity.this);
      }
    });

    titleView = (TextView)findViewById(R.id.setting_akline_text);
    // One title each for MA, volume and turnover averages; other types have no branch.
    if (klineType == 1) {
      titleView.setText("MA均线参数设置");
    } else if (klineType == 2) {
      titleView.setText("成交量均线参数设置");
    } else if (klineType == 3) {
      titleView.setText("成交额均线参数设置");
    }

    // Each of the five rows launches the same edit screen with the current type and a zero-based
    // slot number. The fifth showActivity argument is that same number, and onActivityResult reads
    // it back as requestCode to decide which row to refresh.
    findViewById(R.id.setting_hskline_mac1).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("kline_setting", klineType);
        b.putInt("kline_setting_num", 0);
        TPActivityHelper.showActivity(AKlineSettingActivity.this, AKLineDaySettingActivity.class, null, b,
            0, 102, 110);
      }
    });
    findViewById(R.id.setting_hskline_mac2).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("kline_setting", klineType);
        b.putInt("kline_setting_num", 1);
        TPActivityHelper.showActivity(AKlineSettingActivity.this, AKLineDaySettingActivity.class, null, b,
            1, 102, 110);
      }
    });
    findViewById(R.id.setting_hskline_mac3).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("kline_setting", klineType);
        b.putInt("kline_setting_num", 2);
        TPActivityHelper.showActivity(AKlineSettingActivity.this, AKLineDaySettingActivity.class, null, b,
            2, 102, 110);
      }
    });
    findViewById(R.id.setting_hskline_mac4).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("kline_setting", klineType);
        b.putInt("kline_setting_num", 3);
        TPActivityHelper.showActivity(AKlineSettingActivity.this, AKLineDaySettingActivity.class, null, b,
            3, 102, 110);
      }
    });
    findViewById(R.id.setting_hskline_mac5).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle b = new Bundle();
        b.putInt("kline_setting", klineType);
        b.putInt("kline_setting_num", 4);
        TPActivityHelper.showActivity(AKlineSettingActivity.this, AKLineDaySettingActivity.class, null, b,
            4, 102, 110);
      }
    });

    // Initial fill of all five rows; each updateMacText call changes a single row, so five calls
    // are needed per type.
    if (klineType == 1) {
      updateMacText(0, StockPageRunningStatus.getInstance().getMa1Mode());
      updateMacText(1, StockPageRunningStatus.getInstance().getMa2Mode());
      updateMacText(2, StockPageRunningStatus.getInstance().getMa3Mode());
      updateMacText(3, StockPageRunningStatus.getInstance().getMa4Mode());
      updateMacText(4, StockPageRunningStatus.getInstance().getMa5Mode());
    }
    else if (klineType == 2) {
      updateMacText(0, StockPageRunningStatus.getInstance().getCjl1Mode());
      updateMacText(1, StockPageRunningStatus.getInstance().getCjl2Mode());
      updateMacText(2, StockPageRunningStatus.getInstance().getCjl3Mode());
      updateMacText(3, StockPageRunningStatus.getInstance().getCjl4Mode());
      updateMacText(4, StockPageRunningStatus.getInstance().getCjl5Mode());
    }
    else if (klineType == 3) {
      updateMacText(0, StockPageRunningStatus.getInstance().getCje1Mode());
      updateMacText(1, StockPageRunningStatus.getInstance().getCje2Mode());
      updateMacText(2, StockPageRunningStatus.getInstance().getCje3Mode());
      updateMacText(3, StockPageRunningStatus.getInstance().getCje4Mode());
      updateMacText(4, StockPageRunningStatus.getInstance().getCje5Mode());
    }
  }

  /**
   * Writes only the row selected by index (0 to 4): a nonzero mode becomes the period followed by
   * 日, e.g. index 2 with mode 20 sets the third row to "20日", while mode 0 shows 不显示. All five
   * views are looked up on every call, but the other four keep their text; an index outside 0..4
   * changes nothing.
   */
  private void updateMacText(int index, int mode) {
    TextView mac1TV = (TextView)findViewById(R.id.setting_hskline_mac1_text);
    if (index == 0 && mode != 0) {
      mac1TV.setText(mode + "日");
    } else if (index == 0 && mode == 0) {
      mac1TV.setText("不显示");
    }
    TextView mac2TV = (TextView)findViewById(R.id.setting_hskline_mac2_text);
    if (index == 1 && mode != 0) {
      mac2TV.setText(mode + "日");
    } else if (index == 1 && mode == 0) {
      mac2TV.setText("不显示");
    }
    TextView mac3TV = (TextView)findViewById(R.id.setting_hskline_mac3_text);
    if (index == 2 && mode != 0) {
      mac3TV.setText(mode + "日");
    } else if (index == 2 && mode == 0) {
      mac3TV.setText("不显示");
    }
    TextView mac4TV = (TextView)findViewById(R.id.setting_hskline_mac4_text);
    if (index == 3 && mode != 0) {
      mac4TV.setText(mode + "日");
    } else if (index == 3 && mode == 0) {
      mac4TV.setText("不显示");
    }
    TextView mac5TV = (TextView)findViewById(R.id.setting_hskline_mac5_text);
    if (index == 4 && mode != 0) {
      mac5TV.setText(mode + "日");
    } else if (index == 4 && mode == 0) {
      mac5TV.setText("不显示");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Cancelled or failed edits leave the rows as they were. The new value is read back from the
    // StockPageRunningStatus singleton, not from the result Intent, so the row shows whatever that
    // singleton holds when the result arrives; request codes outside 0..4 are ignored.
    if (resultCode == RESULT_OK) {
      if (klineType == 1) {
        // MA
        if (requestCode == 0) {
          updateMacText(0, StockPageRunningStatus.getInstance().getMa1Mode());
        } else if (requestCode == 1) {
          updateMacText(1, StockPageRunningStatus.getInstance().getMa2Mode());
        } else if (requestCode == 2) {
          updateMacText(2, StockPageRunningStatus.getInstance().getMa3Mode());
        } else if (requestCode == 3) {
          updateMacText(3, StockPageRunningStatus.getInstance().getMa4Mode());
        } else if (requestCode == 4) {
          updateMacText(4, StockPageRunningStatus.getInstance().getMa5Mode());
        }
      }
      else if (klineType == 2) {
        // 量
        if (requestCode == 0) {
          updateMacText(0, StockPageRunningStatus.getInstance().getCjl1Mode());
        } else if (requestCode == 1) {
          updateMacText(1, StockPageRunningStatus.getInstance().getCjl2Mode());
        } else if (requestCode == 2) {
          updateMacText(2, StockPageRunningStatus.getInstance().getCjl3Mode());
        } else if (requestCode == 3) {
          updateMacText(3, StockPageRunningStatus.getInstance().getCjl4Mode());
        } else if (requestCode == 4) {
          updateMacText(4, StockPageRunningStatus.getInstance().getCjl5Mode());
        }
      }
      else if (klineType == 3) {
        // 额
        if (requestCode == 0) {
          updateMacText(0, StockPageRunningStatus.getInstance().getCje1Mode());
        } else if (requestCode == 1) {
          updateMacText(1, StockPageRunningStatus.getInstance().getCje2Mode());
        } else if (requestCode == 2) {
          updateMacText(2, StockPageRunningStatus.getInstance().getCje3Mode());
        } else if (requestCode == 3) {
          updateMacText(3, StockPageRunningStatus.getInstance().getCje4Mode());
        } else if (requestCode == 4) {
          updateMacText(4, StockPageRunningStatus.getInstance().getCje5Mode());
        }
      }
    }
  }

}
