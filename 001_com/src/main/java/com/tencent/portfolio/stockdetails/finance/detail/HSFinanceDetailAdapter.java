/*
 * Shows rows of financial figures as list items, each with a title and up to ten value cells plus
 * optional percentage cells, all scrolled together by the header's horizontal scroll view.
 * setDataList supplies the rows: entry 0 is skipped, so position p reads entry p+1, and each entry
 * is a list of FinanceDetailContentItem. Item 0 of that list gives the title and item i fills cell
 * i. getView inflates a row and caches its views in a FinanceDetailHolder, then hooks the row's
 * scroll view to the header's scroll view so scrolling the header moves the row. setShowTongbi
 * affects only rows bound after it is called.
 */
package com.tencent.portfolio.stockdetails.finance.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.basegeneral.uiconfig.BaseUtilsRunningStatus;
import com.tencent.portfolio.biz_stockdetails.R;
import com.tencent.portfolio.market.ui.ObserverLinkageHScrollView;
import com.tencent.portfolio.skin.IDynamicNewView;
import com.tencent.portfolio.stockdetails.finance.FinanceBaseAdapter;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailContentItem;
import com.tencent.portfolio.stockdetails.finance.FinanceDetailItem;

import java.util.ArrayList;
import java.util.List;

public class HSFinanceDetailAdapter extends FinanceBaseAdapter<FinanceDetailContentItem>
{
  /**
   * Must contain the view with id hs_indicators_title_horizontal_view, because getView looks it up
   * for every newly inflated row.
   */
  private LinearLayout headerLayout;
  /**
   * Entry 0 is never shown; every later entry is cast to a List of FinanceDetailContentItem in
   * bindRow.
   */
  private ArrayList<Object> dataList;
  private boolean showTongbi;
  private LayoutInflater inflater = null;
  /**
   * Color resource id picked from the current row's title type; bindRow reuses it for the value
   * cells, and getZdfColor falls back to it.
   */
  private int currentTextColor = 0;
  /**
   * Both color fields are overwritten on every getZdfColor call that parses a value, so they hold
   * no state between calls.
   */
  private int positiveColor = 0;
  private int negativeColor = 0;

  HSFinanceDetailAdapter(Context context, LinearLayout headerLayout)
  {
    this.context = context;
    this.headerLayout = headerLayout;
    // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
    this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
  }

  @Override
  public int getCount()
  {
    // Leaves out the skipped first entry: a list of 5 entries gives 4 rows, and an empty list
    // gives max(0, -1) = 0.
    return this.dataList != null ? Math.max(0, this.dataList.size() - 1) : 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FinanceDetailHolder holder = null;
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.finance_detail_hs_horizontal_scroll_layout, null);
      holder = new FinanceDetailHolder();
      holder.contentText1 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item1));
      holder.contentText2 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item2));
      holder.contentText3 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item3));
      holder.contentText4 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item4));
      holder.contentText5 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item5));
      holder.contentText6 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item6));
      holder.contentText7 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item7));
      holder.contentText8 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item8));
      holder.contentText9 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item9));
      holder.contentText10 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item10));


      holder.tongbiText1 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item1_tb));
      holder.tongbiText2 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item2_tb));
      holder.tongbiText3 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item3_tb));
      holder.tongbiText4 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item4_tb));
      holder.tongbiText5 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item5_tb));
      holder.tongbiText6 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item6_tb));
      holder.tongbiText7 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item7_tb));
      holder.tongbiText8 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item8_tb));
      holder.tongbiText9 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item9_tb));
      holder.tongbiText10 = ((TextView)convertView.findViewById(R.id.item_right_1tv_item10_tb));

      holder.titleText = ((TextView)convertView.findViewById(R.id.hs_all_indicators_item_left1_stock_name_txt));
      holder.dividerLine = convertView.findViewById(R.id.finance_detail_list_title_divider_line);
      ObserverLinkageHScrollView scrollView = (ObserverLinkageHScrollView)convertView.findViewById(R.id.item_scroll_container_scrollView);
      holder.scrollView = scrollView;

      final ObserverLinkageHScrollView scrollViewItem = scrollView;
      // The listener is added only when a row view is inflated, so a recycled row keeps its
      // original listener and none is added again on rebind.
      final ObserverLinkageHScrollView scrollViewParent = (ObserverLinkageHScrollView)this.headerLayout.findViewById(R.id.hs_indicators_title_horizontal_view);
      scrollViewParent.addScrollListener(new HSFinanceDetailAdapter.OnScrollChangedListenerImp(scrollViewItem));
      // A row created after the header has scrolled starts at offset 0. The post defers the scroll
      // until after layout and reads the header's offset again at that point, so the row lines up
      // with the header.
      int scrollX = scrollViewParent.getScrollX();
      if (scrollViewItem.getScrollX() != scrollX) {
        holder.scrollView.post(new Runnable()
        {
          @Override
          public void run()
          {
            scrollViewItem.scrollTo(scrollViewParent.getScrollX(), scrollViewParent.getScrollY());
            scrollViewItem.requestLayout();
          }
        });
      }
      convertView.setTag(holder);
    }
    else if ((convertView.getTag() != null) && (convertView.getTag() instanceof HSFinanceDetailAdapter.FinanceDetailHolder))
    {
      holder = (FinanceDetailHolder)convertView.getTag();
    }

    bindRow(holder, position);

    return convertView;
  }

  private void bindRow(FinanceDetailHolder holder, int position)
  {
    // The first entry of the data list is not shown as a row.
    if ((holder == null) || (this.dataList == null) || (position + 1 >= this.dataList.size())) {
      return;
    }
    List list = (List)this.dataList.get(position + 1);
    // Recycled views still hold the previous row's text, so the title, the divider and all ten
    // cells of both kinds are cleared before anything is filled.
    holder.titleText.setText("");
    holder.dividerLine.setVisibility(View.GONE);
    // getTitleColor(null) gives the content color, which stays in use when the row has no title
    // item.
    this.currentTextColor = getTitleColor(null);
    for (int i = 0; i < 10; i++) {
      getContentView(holder, i).setText("");
      getTongbiView(holder, i).setText("");
    }
    if ((list == null) || (list.size() <= 0)) {
      return;
    }
    // Visibility is applied only to non-empty rows, so an empty recycled row keeps whatever
    // visibility it had before.
    setTongbiVisible(holder, this.showTongbi);

    // Items past the tenth get null from getContentView and getTongbiView, and the null checks
    // skip them.
    for (int i = 0; i < list.size(); i++)
    {
      FinanceDetailContentItem item = (FinanceDetailContentItem)list.get(i);
      FinanceDetailItem detailTitle = item.getDetailTitle();
      FinanceDetailItem detailContent = item.getDetailContent();
      // Only item 0 can set the title; its title type decides the color used for the whole row's
      // value cells.
      if ((i == 0) && (detailTitle != null)) {
        String titleType = detailTitle.getTitleType();
        int textSize = getTextSize(titleType);
        this.currentTextColor = getTitleColor(titleType);
        holder.titleText.setText(detailTitle.getTitle());
        holder.titleText.setTextSize(textSize);
        applyTextColor(holder.titleText, this.currentTextColor);

        boolean isBold = "1".equals(titleType);
        holder.titleText.setTypeface(null, isBold ? Typeface.BOLD : Typeface.NORMAL);
        // Type "1" rows are bold and show the divider.
        holder.dividerLine.setVisibility(isBold ? View.VISIBLE : View.GONE);
      }

      TextView contentView = getContentView(holder, i);
      if (contentView != null) {
        if (detailContent != null)
        {
          String titleType = detailContent.getTitleType();
          int textSize = getTextSize(titleType);
          contentView.setText(detailContent.getTitle());
          contentView.setTextSize(textSize);
          applyTextColor(contentView, this.currentTextColor);
          // 1 and 0 are Typeface.BOLD and Typeface.NORMAL.
          contentView.setTypeface(null, "1".equals(titleType) ? 1 : 0);
        } else {
          contentView.setText("");
        }

      }

      if (this.showTongbi) {
        TextView tbView = getTongbiView(holder, i);
        if (tbView != null)
        {
          if (detailContent != null)
          {
            String titleType = detailContent.getTitleType();
            int textSize = getTextSize(titleType);
            // The value cell and the percentage cell share the item's title type for size and
            // weight, but color comes from the sign of getZdf().
            tbView.setText(formatPercent(detailContent.getZdf()));
            tbView.setTextSize(textSize);
            applyTextColor(tbView, getZdfColor(detailContent.getZdf()));
            tbView.setTypeface(null, "1".equals(titleType) ? 1 : 0);
          } else {
            tbView.setText("");
          }
        }
      }
    }
  }

  /**
   * Appends a percent sign: "12.5" becomes "12.5%". Null, empty and "--" are returned unchanged.
   */
  private String formatPercent(String zdf) {
    return (TextUtils.isEmpty(zdf)) || ("--".equals(zdf)) ? zdf : String.format("%s%s", new Object[] { zdf, "%" });
  }

  /**
   * Picks a color from the sign of the value. With show mode 0, zero or positive values get the
   * positive color and negative values the negative color; any other mode swaps them. For example,
   * "-3.2" in mode 0 gets the negative color. Empty, "--" or unparsable input falls back to
   * currentTextColor.
   */
  private int getZdfColor(String zdf)
  {
    if ((TextUtils.isEmpty(zdf)) || ("--".equals(zdf))) {
      return this.currentTextColor;
    }

    this.negativeColor = R.color.finance_color_tongbi_negative;
    this.positiveColor = R.color.finance_color_tongbi_positive;

    boolean isColorRed = BaseUtilsRunningStatus.getInstance().getShowMode() == 0;
    try {
      // Double.valueOf throws NumberFormatException for non-numeric text, and the catch below
      // handles it.
      double diff = Double.valueOf(zdf).doubleValue();
      if (diff >= 0.0D) {
        return isColorRed ? this.positiveColor : this.negativeColor;
      }

      return isColorRed ? this.negativeColor : this.positiveColor;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    return this.currentTextColor;
  }

  private void setTongbiVisible(FinanceDetailHolder holder, boolean visible)
  {
    // 0 is View.VISIBLE and 8 is View.GONE.
    int visibility = visible ? 0 : 8;
    holder.tongbiText1.setVisibility(visibility);
    holder.tongbiText2.setVisibility(visibility);
    holder.tongbiText3.setVisibility(visibility);
    holder.tongbiText4.setVisibility(visibility);
    holder.tongbiText5.setVisibility(visibility);
    holder.tongbiText6.setVisibility(visibility);
    holder.tongbiText7.setVisibility(visibility);
    holder.tongbiText8.setVisibility(visibility);
    holder.tongbiText9.setVisibility(visibility);
    holder.tongbiText10.setVisibility(visibility);
  }

  /**
   * Maps a zero-based index to a cell; indexes outside 0 to 9 give null, and callers check for it.
   */
  private TextView getContentView(FinanceDetailHolder holder, int index) {
    switch (index) {
    case 0:
      return holder.contentText1;
    case 1:
      return holder.contentText2;
    case 2:
      return holder.contentText3;
    case 3:
      return holder.contentText4;
    case 4:
      return holder.contentText5;
    case 5:
      return holder.contentText6;
    case 6:
      return holder.contentText7;
    case 7:
      return holder.contentText8;
    case 8:
      return holder.contentText9;
    case 9:
      return holder.contentText10;
    }
    return null;
  }

  private TextView getTongbiView(FinanceDetailHolder holder, int index) {
    switch (index) {
    case 0:
      return holder.tongbiText1;
    case 1:
      return holder.tongbiText2;
    case 2:
      return holder.tongbiText3;
    case 3:
      return holder.tongbiText4;
    case 4:
      return holder.tongbiText5;
    case 5:
      return holder.tongbiText6;
    case 6:
      return holder.tongbiText7;
    case 7:
      return holder.tongbiText8;
    case 8:
      return holder.tongbiText9;
    case 9:
      return holder.tongbiText10;
    }
    return null;
  }

  /**
   * Sizes are passed to TextView.setTextSize(float), which treats them as scaled pixels. "1" and
   * "bold" give 15, "8" gives 12, and every other type, including null, "2" and "4", gives 14.
   */
  private int getTextSize(String type)
  {
    if ("1".equals(type)) {
      return 15;
    }
    if (("2".equals(type)) || ("4".equals(type))) {
      return 14;
    }if ("8".equals(type)) {
      return 12;
    }
    if ("bold".equals(type)) {
      return 15;
    }

    return 14;
  }

  /**
   * Only "1" and "bold" get the title color; every other type, including null, gets the content
   * color.
   */
  private int getTitleColor(String type)
  {
    return ("1".equals(type)) || ("bold".equals(type)) ? R.color.finance_detail_list_title_color : R.color.finance_detail_list_content_color;
  }

  /**
   * Hands the color resource to the context's dynamicAddView under the attribute "textColor". If
   * the context does not implement IDynamicNewView, nothing is applied and the view keeps its
   * previous color.
   */
  private void applyTextColor(TextView textView, int colorResId)
  {
    if ((this.context instanceof IDynamicNewView))
      ((IDynamicNewView)this.context).dynamicAddView(textView, "textColor", colorResId);
  }

  /**
   * Stores the reference as given; nothing here refreshes the list, so callers must trigger a
   * redraw themselves.
   */
  public void setDataList(ArrayList<Object> dataList)
  {
    this.dataList = dataList;
  }

  public void setShowTongbi(boolean showTongbi) {
    this.showTongbi = showTongbi;
  }

  /**
   * Registered on the header's scroll view; it copies each header offset onto one row with
   * smoothScrollTo.
   */
  private class OnScrollChangedListenerImp
    implements ObserverLinkageHScrollView.OnScrollChangedListener
  {
    ObserverLinkageHScrollView scrollView;

    OnScrollChangedListenerImp(ObserverLinkageHScrollView scrollView)
    {
      this.scrollView = scrollView;
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt)
    {
      this.scrollView.smoothScrollTo(l, t);
    }
  }

  /**
   * Caches one row's views from the time it is inflated, so rebinding skips the findViewById
   * lookups; the numbered fields match the zero-based indexes used by getContentView and
   * getTongbiView.
   */
  private class FinanceDetailHolder
  {
    TextView contentText1;
    TextView contentText2;
    TextView contentText3;
    TextView contentText4;
    TextView contentText5;
    TextView contentText6;
    TextView contentText7;
    TextView contentText8;
    TextView contentText9;
    TextView contentText10;
    TextView tongbiText1;
    TextView tongbiText2;
    TextView tongbiText3;
    TextView tongbiText4;
    TextView tongbiText5;
    TextView tongbiText6;
    TextView tongbiText7;
    TextView tongbiText8;
    TextView tongbiText9;
    TextView tongbiText10;
    TextView titleText;
    HorizontalScrollView scrollView;
    View dividerLine;

    private FinanceDetailHolder()
    {
    }
  }
}
