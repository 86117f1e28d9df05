/*
 * Shows one stockholder record as three sections built in code: general share figures, a
 * shareholder table and a fund holder table. The record arrives as a serialized
 * StockholderListItem under the "bundle_data" extra. onCreate runs initViews, readIntentData and
 * fillData in that order, because filling needs both the looked-up containers and the record.
 * fillData hides each section whose data is missing or empty, and otherwise calls a filler that
 * appends one row per entry to that section's container. Table rows come from createRowLayout and
 * createCellView, while general rows pair createLabelView with a value from createGenValueView.
 */
package com.tencent.portfolio.stockdetails.stockholder;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.utils.TextViewUtil;

import java.text.DecimalFormat;
import java.util.List;

public class StockHolderDetailActivity
  extends TPBaseActivity
{
  /**
   * The record read from the intent. It stays null when the extra is missing, and then fillData
   * adds nothing and leaves all three sections as the layout declares them.
   */
  private StockholderListItem listItem;
  private LinearLayout genItemsLayout;
  private LinearLayout shareholderLayout;
  private LinearLayout fundLayout;
  private TextView reportDateView;
  private TextView fundDateView;
  /**
   * Row labels for the general section. Each label's index is the case number createGenValueView
   * uses for its value, so reordering one means changing the other.
   */
  private String[] genLabels = { "总股本", "流通A股", "股东人数", "人均持股" };
  /**
   * Pixel margins converted from 13 and 6 dip in initViews. They are zero until initViews runs, so
   * rows must be built after it.
   */
  private int horizontalMargin;
  private int verticalMargin;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stockholder_detail_layout);
    initViews();
    readIntentData();
    fillData();
  }
  
  private void initViews()
  {
    this.horizontalMargin = JarEnv.dip2pix(13.0F);
    this.verticalMargin = JarEnv.dip2pix(6.0F);
    this.genItemsLayout = ((LinearLayout)findViewById(R.id.shgen_layout));
    this.shareholderLayout = ((LinearLayout)findViewById(R.id.shareholder_layout));
    this.fundLayout = ((LinearLayout)findViewById(R.id.fund_layout));
    this.reportDateView = ((TextView)findViewById(R.id.shlist_report_date));
    this.fundDateView = ((TextView)findViewById(R.id.fund_report_date));
    
    // The listener calls back into closeSelf, which is package-visible so this listener class can
    // reach it.
    findViewById(R.id.title_left_button).setOnClickListener(new StockHolderDetailActivity$1(this));
  }
  
  /**
   * This is the single exit path, shared by the title back button and the back key in onKeyUp.
   */
  final void closeSelf()
  {
    TPActivityHelper.closeActivity(this);
  }
  
  private void readIntentData()
  {
    // With no extras, or no "bundle_data" key, listItem keeps its null value.
    Bundle bundle = getIntent().getExtras();
    if ((bundle != null) && 
      (bundle.containsKey("bundle_data"))) {
      this.listItem = ((StockholderListItem)bundle.getSerializable("bundle_data"));
    }
  }
  
  /**
   * The general section needs a non-null gen item, and each table needs a non-null, non-empty
   * list. Sections without data get GONE so they take no space.
   */
  private void fillData()
  {
    if (this.listItem != null)
    {
      if (this.listItem.getSHGenItem() != null) {
        fillGenItems();
      } else {
        this.genItemsLayout.setVisibility(View.GONE);
      }
      if ((this.listItem.getSHContentList() != null) && (this.listItem.getSHContentList().size() != 0)) {
        fillShareholderList();
      } else {
        this.shareholderLayout.setVisibility(View.GONE);
      }
      if ((this.listItem.getSHFundContentList() != null) && (this.listItem.getSHFundContentList().size() != 0)) {
        fillFundList();
      } else {
        this.fundLayout.setVisibility(View.GONE);
      }
    }
  }
  
  private void fillFundList()
  {
    List<StockholderFundConItem> fundContentList = this.listItem.getSHFundContentList();
    // The gen item may be null here, and then the share percentage stays "--" for every row.
    StockholderGenItem genItem = this.listItem.getSHGenItem();
    int realSize = fundContentList.size();
    for (int i = 0; i < realSize; i++)
    {
      // Only the first entry's report date is shown, and it stands as the date of the whole fund
      // table.
      if (i == 0)
      {
        String reportDate = formatReportDate(((StockholderFundConItem)fundContentList.get(i)).getBcbgrq());
        this.fundDateView.setText(reportDate);
      }
      String fundName = ((StockholderFundConItem)fundContentList.get(i)).getJjmc();
      // Fund names keep only the text after the last dash, so "X-Y-Z" becomes "Z".
      if (fundName.contains("-"))
      {
        String[] strs = fundName.split("-");
        fundName = strs[(strs.length - 1)];
      }
      // held shares as a percentage of the circulating shares, which are given in units of ten thousand
      String pStr = "--";
      if (genItem != null)
      {
        // Example: 5,000,000 shares held against a circulating figure of 100,000 gives 5,000,000 /
        // 10,000,000 = 0.5, which is shown as "0.500%".
        double percent = TPDouble.parseDouble(((StockholderFundConItem)fundContentList.get(i)).getBcccgs()) / (TPDouble.parseDouble(genItem.getLtgb()) * 100.0D);
        DecimalFormat format = new DecimalFormat("0.000");
        pStr = format.format(percent) + "%";
      }
      
      String currentNum = ((StockholderFundConItem)fundContentList.get(i)).getBcccgs();
      String beforeNum = ((StockholderFundConItem)fundContentList.get(i)).getScccgs();
      String beforeStr = ((StockholderFundConItem)fundContentList.get(i)).getScccgs();
      String changeStr = "--";
      // The label compares this period's holding with the previous one. A rise gives "增持", or "新进"
      // when the previous figure is exactly the string "0". A fall gives "减持", and equal figures
      // give "未变".
      double diffChange = TPDouble.parseDouble(currentNum) - TPDouble.parseDouble(beforeNum);
      if (diffChange > 0.0D)
      {
        changeStr = "增持";
        if ("0".equals(beforeStr)) {
          changeStr = "新进";
        }
      }
      else if (diffChange < 0.0D)
      {
        changeStr = "减持";
      }
      else
      {
        changeStr = "未变";
      }
      // Every row gets the same 13 and 6 dip margins and is appended in list order.
      LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      llparams.leftMargin = this.horizontalMargin;
      llparams.topMargin = this.verticalMargin;
      llparams.bottomMargin = this.verticalMargin;
      llparams.rightMargin = this.horizontalMargin;
      LinearLayout itemLayout = createRowLayout(fundName, pStr, changeStr);
      itemLayout.setLayoutParams(llparams);
      this.fundLayout.addView(itemLayout);
    }
  }
  
  /**
   * Turns a dash-separated date into the year plus a report type chosen from the month part. "06"
   * gives the interim report, "12" the annual report, "03" the first quarter, and any other month
   * the third quarter. For example, a year part followed by "09" yields that year plus "三季报".
   */
  private String formatReportDate(String rawDate)
  {
    // Input without a month part gets the placeholder before the month is read.
    String[] dateStr = rawDate.split("-");
    if (dateStr.length < 2) {
      return "--";
    }
    String datePart = "";
    String typePart = "";
    if ("06".equals(dateStr[1])) {
      typePart = "中报";
    } else if ("12".equals(dateStr[1])) {
      typePart = "年报";
    } else if ("03".equals(dateStr[1])) {
      typePart = "一季报";
    } else {
      typePart = "三季报";
    }
    if ((dateStr != null) && (dateStr.length > 0)) {
      datePart = dateStr[0] + "年" + typePart;
    } else {
      datePart = "--";
    }
    return datePart;
  }
  
  private void fillShareholderList()
  {
    List<StockholderContentItem> contentList = this.listItem.getSHContentList();
    int realSize = contentList.size();
    for (int i = 0; i < realSize; i++)
    {
      // The first entry's report date labels the whole shareholder table.
      if (i == 0)
      {
        String reportDate = formatReportDate(((StockholderContentItem)contentList.get(i)).getReport_date());
        this.reportDateView.setText(reportDate);
      }
      String factName = ((StockholderContentItem)contentList.get(i)).getShareholder_name();
      String factType = ((StockholderContentItem)contentList.get(i)).getShareholder_type();
      // Names of securities investment fund holders are shortened. With three or more dash parts
      // the first part is dropped and the rest are rejoined, so "A-B-C" becomes "B-C". With two
      // parts only the last is kept, so "A-B" becomes "B". Other holder types keep the full name.
      if ((factType.equals("证券投资基金")) && 
        (factName.contains("-")))
      {
        String[] names = factName.split("-");
        if (names.length > 2)
        {
          String newName = "";
          for (int j = 1; j < names.length; j++) {
            newName = newName + "-" + names[j];
          }
          factName = newName.substring(1, newName.length());
        }
        else
        {
          factName = names[(names.length - 1)];
        }
      }
      DecimalFormat format = new DecimalFormat("0.00");
      // The percent field is already a percentage and is only rounded to two decimals, so 12.3456
      // becomes "12.35%".
      String pStr = format.format(TPDouble.parseDouble(((StockholderContentItem)contentList.get(i)).getShareholder_percent())) + "%";
      String num = ((StockholderContentItem)contentList.get(i)).getShareholder_change();
      String changeStr = "--";
      // The change field picks the label. The exact string "0" means unchanged, and a leading
      // minus means a decrease. A change equal to the whole holding means a new holder, and
      // anything else is an increase. For example, a holding of 1000 with a change of 1000 gives
      // "新进", while a change of 400 gives "增持".
      if ("0".equals(num)) {
        changeStr = "未变";
      } else if (num.startsWith("-")) {
        changeStr = "减持";
      } else if (TPDouble.parseDouble(((StockholderContentItem)contentList.get(i)).getShareholder_num()) == TPDouble.parseDouble(((StockholderContentItem)contentList.get(i)).getShareholder_change())) {
        changeStr = "新进";
      } else {
        changeStr = "增持";
      }
      LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      llparams.leftMargin = this.horizontalMargin;
      llparams.topMargin = this.verticalMargin;
      llparams.bottomMargin = this.verticalMargin;
      llparams.rightMargin = this.horizontalMargin;
      LinearLayout itemLayout = createRowLayout(factName, pStr, changeStr);
      itemLayout.setLayoutParams(llparams);
      this.shareholderLayout.addView(itemLayout);
    }
  }
  
  /**
   * Builds one horizontal row per label, with the label on the left and the value on the right.
   * This runs only when the gen item is non-null, so createGenValueView returns a view for each of
   * the four indices.
   */
  private void fillGenItems()
  {
    int realSize = this.genLabels.length;
    for (int i = 0; i < realSize; i++)
    {
      LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      LinearLayout itemLayout = new LinearLayout(this);
      itemLayout.setOrientation(0);
      itemLayout.setLayoutParams(llparams);
      
      TextView labelV = createLabelView(this, this.genLabels[i]);
      TextView valueV = createGenValueView(i);
      
      itemLayout.addView(labelV);
      itemLayout.addView(valueV);
      
      this.genItemsLayout.addView(itemLayout);
    }
  }
  
  /**
   * Maps a label index to its text. Indices 0 and 1 are share counts in units of ten thousand, 3
   * is a per-holder share count, and 2 is the holder count with its change since the previous
   * period. Any other index leaves the result null.
   */
  private TextView createGenValueView(int i)
  {
    TextView ret = null;
    StockholderGenItem item = this.listItem.getSHGenItem();
    if (item != null) {
      switch (i)
      {
      case 0: 
        ret = createValueView(this, TextViewUtil.getAmericanStyleStr(item.getZgb()) + "万股");
        
        break;
      case 1: 
        ret = createValueView(this, TextViewUtil.getAmericanStyleStr(item.getLtgb()) + "万股");
        
        break;
      case 3: 
        ret = createValueView(this, TextViewUtil.getAmericanStyleStr(item.getRjcg()) + "股");
        
        break;
      case 2: 
        // Current holder count minus the previous one, rounded to a whole number. For example,
        // 12,000 now against 12,500 before gives -500, shown through its absolute value as
        // "(较上期减500)".
        Double tempDouble = Double.valueOf(TPDouble.parseDouble(item.getGdrs()) - TPDouble.parseDouble(item.getSq_gdrs()));
        DecimalFormat format = new DecimalFormat("0");
        String tempStr = "";
        if (tempDouble.doubleValue() > 0.0D) {
          tempStr = "(较上期增" + format.format(tempDouble) + ")";
        } else if (tempDouble.doubleValue() < 0.0D) {
          tempStr = "(较上期减" + format.format(Math.abs(tempDouble.doubleValue())) + ")";
        } else {
          tempStr = "(较上期未变)";
        }
        ret = createValueView(this, TextViewUtil.getAmericanStyleStr(item.getGdrs()) + "户" + tempStr);
      }
    }
    return ret;
  }
  
  /**
   * The label cell wraps its text on one bold line with margins on all four sides. The value cell
   * beside it has no left margin, so this label's right margin keeps the two apart.
   */
  private TextView createLabelView(Context context, String labelStr)
  {
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    labelParams.gravity = 48;
    labelParams.leftMargin = this.horizontalMargin;
    labelParams.rightMargin = this.horizontalMargin;
    labelParams.topMargin = this.verticalMargin;
    labelParams.bottomMargin = this.verticalMargin;
    TextView labelV = new TextView(context);
    labelV.setText(labelStr);
    labelV.setTextSize(13.0F);
    labelV.setTextColor(-525569);
    labelV.setGravity(Gravity.LEFT);
    labelV.setTypeface(Typeface.defaultFromStyle(1));
    labelV.setMaxLines(1);
    labelV.setLayoutParams(labelParams);
    return labelV;
  }
  
  /**
   * Weight 1 makes the value take the row's remaining width, and right gravity pushes its text to
   * the far edge.
   */
  private TextView createValueView(Context context, String valueStr)
  {
    LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    valueParams.gravity = 48;
    valueParams.weight = 1.0F;
    valueParams.topMargin = this.verticalMargin;
    valueParams.rightMargin = this.horizontalMargin;
    valueParams.bottomMargin = this.verticalMargin;
    TextView valueV = new TextView(context);
    valueV.setText(valueStr);
    valueV.setTextSize(13.0F);
    valueV.setTextColor(-525569);
    valueV.setTypeface(Typeface.defaultFromStyle(1));
    valueV.setMaxLines(1);
    valueV.setGravity(Gravity.RIGHT);
    valueV.setLayoutParams(valueParams);
    return valueV;
  }
  
  /**
   * A table row of three cells: a fixed-width name column and two right-aligned columns that share
   * the rest of the width equally.
   */
  private LinearLayout createRowLayout(String name, String percent, String type)
  {
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(0);
    
    TextView nameV = createCellView(name, 1);
    TextView pView = createCellView(percent, 2);
    TextView typeV = createCellView(type, 3);
    
    layout.addView(nameV);
    layout.addView(pView);
    layout.addView(typeV);
    
    return layout;
  }
  
  /**
   * Type 1 is the name column, fixed at 120 dip and left-aligned. Any other type gets weight 1 and
   * right alignment. At most two lines show, with an ellipsis at the end of longer text.
   */
  private TextView createCellView(String content, int type)
  {
    LinearLayout.LayoutParams params;
    if (type != 1)
    {
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.weight = 1.0F;
    }
    else
    {
      params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    TextView contentV = new TextView(this);
    contentV.setText(content);
    contentV.setTextSize(13.0F);
    contentV.setTypeface(Typeface.defaultFromStyle(1));
    contentV.setMaxLines(2);
    contentV.setTextColor(-525569);
    contentV.setLayoutParams(params);
    contentV.setEllipsize(TextUtils.TruncateAt.END);
    if (type == 1)
    {
      contentV.setGravity(Gravity.LEFT);
      contentV.setWidth(JarEnv.dip2pix(120.0F));
    }
    else if (type == 2)
    {
      contentV.setGravity(Gravity.RIGHT);
    }
    else
    {
      contentV.setGravity(Gravity.RIGHT);
    }
    return contentV;
  }
  
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    boolean ret = false;
    // The back key closes the page only when isValidKeyUp accepts it; all other keys go
    // to the base class.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(keyCode)))
    {
      closeSelf();
      ret = true;
    }
    else
    {
      ret = super.onKeyUp(keyCode, event);
    }
    return ret;
  }
}
