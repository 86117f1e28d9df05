/*
 * Shows one group's stocks as a list of profit/loss rows, with an optional summary header at
 * position 0 and a single empty-state row when there are no stocks. setData copies the summaries,
 * sorts them with the current comparator and rebinds every row. onTitleItemClick swaps in another
 * comparator, optionally reversed, and does the same. Each row and the header holds a horizontal
 * scroll view. The adapter keeps the bound holders in a list and one shared scrollPosition, so
 * scrolling any row scrolls all the others, and rows bound later start at the same offset. Amounts
 * are masked as "***" when the privacy manager says so.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
import com.tencent.basedesignspecification.color.DesignSpecificationColorUtil;
import com.tencent.basedesignspecification.color.TPColor;
import com.tencent.portfolio.R;
import com.tencent.portfolio.profitloss2.v2.ProfitLossCalculateUtil;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.Exchange;
import com.tencent.portfolio.profitloss2.v2.data.GroupData;
import com.tencent.portfolio.profitloss2.v2.data.StockSummary;
import com.tencent.portfolio.profitloss2.v2.ui.widget.SortView;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.CustomHorizontalScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * One instance serves as both the list adapter and the handler for sort-title clicks, so sorting
 * acts directly on the list it displays.
 */
public class ProfitLossTodaySummaryAdapter extends RecyclerView.Adapter
  implements SortView.OnTitleItemClickListener
{
  private Context context;
  private OnContentScrollListener contentScrollListener;
  private OnItemClickListener itemClickListener;
  private LayoutInflater layoutInflater;
  private GroupSummaryInfoView groupSummaryInfoView;
  private IExchangeAndPrivacyManager exchangeAndPrivacyManager;
  /**
   * Assigned by setData before any sorting or binding. The market-value conversion in
   * onBindViewHolder and in the adjusted comparator reads its name, and the percentage reads its
   * totalMarketValue.
   */
  private GroupData groupData;
  /**
   * Any nonzero value adds a header row at adapter position 0. The value is also passed to the
   * header view when it is bound.
   */
  private int hasCleared;
  /**
   * View type codes are 0 for stock rows, 1 for the header and 2 for the empty-state row.
   * getItemViewType and onCreateViewHolder use the same numbers as literals.
   */
  private final int emptyViewType = 2;
  private final int itemViewType = 0;
  private final int headerViewType = 1;
  /**
   * The adapter's own list, which is sorted in place. Holders index into it through getStockIndex.
   */
  private ArrayList<StockSummary> stockSummaries = new ArrayList();
  /**
   * Every comparator below sorts largest first. currentComparator holds the one in use, possibly
   * wrapped by Collections.reverseOrder.
   */
  private Comparator holdMarketPriceComparator;
  private Comparator rtPriceComparator;
  private Comparator adjustedMarketPriceComparator;
  private Comparator chiCangProfitLossComparator;
  private Comparator chiCangProfitLossRateComparator;
  private Comparator dayProfitLossComparator;
  private Comparator dayProfitLossRateComparator;
  private Comparator totalProfitLossComparator;
  private Comparator totalProfitLossRateComparator;
  private Comparator currentComparator;
  /**
   * These colours are resolved once, when the adapter is constructed, and setProfitLossText picks
   * among them.
   */
  private int pingColor = DesignSpecificationColorUtil.getColor(TPColor.Ping);
  private int greenColor = DesignSpecificationColorUtil.getColor(TPColor.Green);
  private int redColor = DesignSpecificationColorUtil.getColor(TPColor.Red);
  /**
   * Holders whose scroll views are kept in step. resetAndNotify empties the list, and each bind
   * adds its holder back.
   */
  private List<BaseScrollViewHolder> boundViewHolders = new ArrayList();
  /**
   * The last horizontal offset reported by any synced scroll. It is applied to holders as they are
   * bound, so rows stay aligned across recycling and rebinds.
   */
  private int scrollPosition = 0;
  
  /**
   * Builds the nine comparators. The starting order is position profit/loss, largest first.
   */
  public ProfitLossTodaySummaryAdapter(Context context, IExchangeAndPrivacyManager exchangeAndPrivacyManager, GroupSummaryInfoView groupSummaryInfoView)
  {
    this.context = context;
    this.exchangeAndPrivacyManager = exchangeAndPrivacyManager;
    this.groupSummaryInfoView = groupSummaryInfoView;
    this.layoutInflater = LayoutInflater.from(this.context);
    this.holdMarketPriceComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      // Descending order: with market values 500 and 300 this returns -1, so 500 sorts first, and
      // equal values return 0.
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mHoldStockMarketPrice.doubleValue == second.mHoldStockMarketPrice.doubleValue) {
          return 0;
        }
        if (first.mHoldStockMarketPrice.doubleValue > second.mHoldStockMarketPrice.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by real-time price.
    this.rtPriceComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mRtPrice.doubleValue == second.mRtPrice.doubleValue) {
          return 0;
        }
        if (first.mRtPrice.doubleValue > second.mRtPrice.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    this.adjustedMarketPriceComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      // Same descending order as the market-value comparator, but Hong Kong (marketType 2) and US
      // (marketType 3) values are converted first unless the group itself is that market, and B
      // shares (marketType 1) are converted with the current exchange rates when available.
      // Converting both sides the same way lets values in different currencies be compared. This
      // mirrors the conversion in onBindViewHolder, so the two must change together.
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        double firstValue = first.mHoldStockMarketPrice.doubleValue;
        // This reads groupData, which setData assigns before it calls sortData.
        if ((first.marketType == 2) && (!"港股".equals(ProfitLossTodaySummaryAdapter.this.groupData.name))) {
          firstValue = ProfitLossCalculateUtil.convertByExchange(firstValue, 2);
        }
        if ((first.marketType == 3) && (!"美股".equals(ProfitLossTodaySummaryAdapter.this.groupData.name))) {
          firstValue = ProfitLossCalculateUtil.convertByExchange(firstValue, 4);
        }
        firstValue = ProfitLossTodaySummaryAdapter.this.convertBShareValue(first, firstValue);
        double secondValue = second.mHoldStockMarketPrice.doubleValue;
        if ((second.marketType == 2) && (!"港股".equals(ProfitLossTodaySummaryAdapter.this.groupData.name))) {
          secondValue = ProfitLossCalculateUtil.convertByExchange(secondValue, 2);
        }
        if ((second.marketType == 3) && (!"美股".equals(ProfitLossTodaySummaryAdapter.this.groupData.name))) {
          secondValue = ProfitLossCalculateUtil.convertByExchange(secondValue, 4);
        }
        secondValue = ProfitLossTodaySummaryAdapter.this.convertBShareValue(second, secondValue);
        if (firstValue == secondValue) {
          return 0;
        }
        if (firstValue > secondValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by position profit/loss, which is also the default order.
    this.chiCangProfitLossComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mChiCangProfitLoss.doubleValue == second.mChiCangProfitLoss.doubleValue) {
          return 0;
        }
        if (first.mChiCangProfitLoss.doubleValue > second.mChiCangProfitLoss.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by today's profit/loss amount.
    this.dayProfitLossComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mDayProfitLossDataValue.doubleValue == second.mDayProfitLossDataValue.doubleValue) {
          return 0;
        }
        if (first.mDayProfitLossDataValue.doubleValue > second.mDayProfitLossDataValue.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by total profit/loss amount.
    this.totalProfitLossComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mTotalProfitLoss.doubleValue == second.mTotalProfitLoss.doubleValue) {
          return 0;
        }
        if (first.mTotalProfitLoss.doubleValue > second.mTotalProfitLoss.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by position profit/loss rate.
    this.chiCangProfitLossRateComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mChiCangProfitLossRate.doubleValue == second.mChiCangProfitLossRate.doubleValue) {
          return 0;
        }
        if (first.mChiCangProfitLossRate.doubleValue > second.mChiCangProfitLossRate.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by today's profit/loss rate.
    this.dayProfitLossRateComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mDayProfitLossDataRate.doubleValue == second.mDayProfitLossDataRate.doubleValue) {
          return 0;
        }
        if (first.mDayProfitLossDataRate.doubleValue > second.mDayProfitLossDataRate.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    // Descending by total profit/loss rate.
    this.totalProfitLossRateComparator = new Comparator()
    {
      @Override
      public int compare(Object first, Object second)
      {
        return compareSummaries((StockSummary)first, (StockSummary)second);
      }
      
      public int compareSummaries(StockSummary first, StockSummary second)
      {
        if (first.mTotalProfitLossRate.doubleValue == second.mTotalProfitLossRate.doubleValue) {
          return 0;
        }
        if (first.mTotalProfitLossRate.doubleValue > second.mTotalProfitLossRate.doubleValue) {
          return -1;
        }
        return 1;
      }
    };
    this.currentComparator = this.chiCangProfitLossComparator;
  }
  
  // When a header row is shown it takes adapter position 0.
  private int getStockIndex(int position)
  {
    // With a header, adapter position 3 maps to stockSummaries index 2. Without one it maps to
    // index 3.
    return this.hasCleared != 0 ? position - 1 : position;
  }
  
  // B shares are converted with the current exchange rates, for onBindViewHolder and the
  // adjusted comparator.
  private double convertBShareValue(StockSummary summary, double value)
  {
    // The value is returned unchanged unless the row is marketType 1, exchange rates are loaded
    // and stock data is present. Shanghai B shares are multiplied by usToRmb and Shenzhen B shares
    // by hkToRmb, so 100 with usToRmb 7 gives 700. Other marketType 1 stocks are left as they are.
    Exchange exchange = ProfitLossDataManager.getInstance().getExchange();
    if ((summary.marketType != 1) || (exchange == null) || (summary.mStockData == null)) {
      return value;
    }
    if (summary.mStockData.isSHGP_B()) {
      return value * exchange.getUsToRmb().doubleValue;
    }
    if (summary.mStockData.isSZGP_B()) {
      return value * exchange.getHkToRmb().doubleValue;
    }
    return value;
  }
  
  /**
   * Colours a signed value by its polarity. Masking applies only when hideInPrivacy is true, so
   * callers pass false for rates to keep them visible.
   */
  private void setProfitLossText(TextView textView, String text, int polar, boolean hideInPrivacy)
  {
    if ((this.exchangeAndPrivacyManager.isPrivacyEnabled()) && (hideInPrivacy))
    {
      textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
      textView.setText("***");
      return;
    }
    // Polar 0 gets the flat colour. Otherwise the XOR decides: with show mode 0, a positive polar
    // gives true^true = false, so red, and a negative one gives green. Any other show mode swaps
    // the two.
    if (polar == 0) {
      textView.setTextColor(this.pingColor);
    } else if ((BaseUtilsRunningStatus.getInstance().getShowMode() == 0) ^ (polar > 0)) {
      // The show mode decides which of the two colours marks a rise.
      textView.setTextColor(this.greenColor);
    } else {
      textView.setTextColor(this.redColor);
    }
    textView.setText(text);
  }
  
  /**
   * Unlike setProfitLossText, the colour comes from the caller's upColor flag and not from the
   * value's sign.
   */
  private void setValueText(TextView textView, String text, boolean hideInPrivacy, boolean upColor)
  {
    if ((this.exchangeAndPrivacyManager.isPrivacyEnabled()) && (hideInPrivacy))
    {
      textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_private_text_color));
      textView.setText("***");
      return;
    }
    textView.setText(text);
    if (upColor)
    {
      textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_item_stock_up_color));
      return;
    }
    textView.setTextColor(SkinResourcesUtils.getColor(R.color.profit_loss_item_stock_down_color));
  }
  
  /**
   * Returns the adapter's own list, so changes made by callers affect which holders the scroll
   * sync moves.
   */
  public List<BaseScrollViewHolder> getBoundViewHolders()
  {
    return this.boundViewHolders;
  }
  
  @Override
  public int getItemCount()
  {
    // An empty list still yields one row, the empty-state row, whatever hasCleared is. For
    // example, 5 summaries with a nonzero hasCleared give 6 rows.
    if (this.stockSummaries.size() == 0) {
      return 1;
    }
    return this.stockSummaries.size() + (this.hasCleared == 0 ? 0 : 1);
  }
  
  @Override
  public int getItemViewType(int position)
  {
    // The empty check comes first, so with no stocks position 0 is the empty-state row even when
    // hasCleared is set.
    if (this.stockSummaries.isEmpty()) {
      return 2;
    }
    if ((position == 0) && (this.hasCleared != 0)) {
      return 1;
    }
    return 0;
  }
  
  public int getScrollPosition()
  {
    return this.scrollPosition;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    // The empty-state row needs no binding.
    if (!this.stockSummaries.isEmpty()) {
      if ((viewHolder instanceof BaseViewHolder))
      {
        final BaseViewHolder itemHolder = (BaseViewHolder)viewHolder;
        // The stock index is stored on the holder so that click callbacks report the index in
        // stockSummaries, not the adapter position.
        StockSummary summary = (StockSummary)this.stockSummaries.get(getStockIndex(position));
        itemHolder.stockSummary = summary;
        itemHolder.position = getStockIndex(position);
        if (summary.mStockData != null)
        {
          if (summary.mStockData.getMarketDrawable() != null)
          {
            itemHolder.marketImage.setVisibility(View.VISIBLE);
            itemHolder.marketImage.setImageDrawable(summary.mStockData.getMarketDrawable());
          }
          else
          {
            // INVISIBLE rather than GONE, so the name column keeps its alignment without the
            // icon.
            itemHolder.marketImage.setVisibility(View.INVISIBLE);
          }
          itemHolder.stockNameText.setText(summary.mStockData.mStockName);
          itemHolder.stockCodeText.setText(summary.mStockData.mStockCode.toString(6));
        }
        else
        {
          itemHolder.stockNameText.setText("--");
          itemHolder.stockCodeText.setText("--");
        }
        // A share count of 0 replaces the code text with the cleared label and shows "--" for the
        // count. Any other count is shown with a share suffix and is masked in privacy mode.
        if (summary.mNumber == 0)
        {
          itemHolder.stockCodeText.setText("已清仓");
          itemHolder.valueCountDownText.setText("--");
        }
        else
        {
          setValueText(itemHolder.valueCountDownText, summary.mNumber + "股", true, false);
        }
        double marketValue = summary.mHoldStockMarketPrice.doubleValue;
        if ((summary.marketType == 2) && (!"港股".equals(this.groupData.name))) {
          marketValue = ProfitLossCalculateUtil.convertByExchange(marketValue, 2);
        }
        if ((summary.marketType == 3) && (!"美股".equals(this.groupData.name))) {
          marketValue = ProfitLossCalculateUtil.convertByExchange(marketValue, 4);
        }
        marketValue = convertBShareValue(summary, marketValue);
        // The percentage is the converted value over the group total. A converted 2500 against a
        // total of 10000 shows "25.00%". A zero total shows "0.00%" instead of dividing. Locale.US
        // keeps '.' as the decimal separator.
        if (this.groupData.totalMarketValue != 0.0D)
        {
          double percent = marketValue * 100.0D / this.groupData.totalMarketValue;
          itemHolder.positionPercentText.setText(String.format(Locale.US, "%.2f", new Object[] { Double.valueOf(percent) }) + "%");
        }
        else
        {
          itemHolder.positionPercentText.setText("0.00%");
        }
        // The displayed market value is the raw mHoldStockMarketPrice. Only the percentage uses
        // the converted amount.
        setValueText(itemHolder.valueCountUpText, summary.mHoldStockMarketPrice.toDotString(), true, true);
        // Price and cost pass false for hideInPrivacy, so they stay visible in privacy mode.
        setValueText(itemHolder.priceCostUpText, summary.mRtPrice.toString(), false, true);
        setValueText(itemHolder.priceCostDownText, summary.mCccb.toString(), false, false);
        // Each amount and rate is coloured by its own polarity. Amounts pass true and are masked
        // in privacy mode, while rates pass false.
        setProfitLossText(itemHolder.todayProfitLossText, summary.mDayProfitLossDataValue.toDotPString(), summary.mDayProfitLossDataValue.getPolar(), true);
        setProfitLossText(itemHolder.todayProfitLossRateText, summary.mDayProfitLossDataRate.toPercentS(), summary.mDayProfitLossDataRate.getPolar(), false);
        setProfitLossText(itemHolder.positionProfitLossText, summary.mChiCangProfitLoss.toDotPString(), summary.mChiCangProfitLoss.getPolar(), true);
        setProfitLossText(itemHolder.positionProfitLossRateText, summary.mChiCangProfitLossRate.toPercentS(), summary.mChiCangProfitLossRate.getPolar(), false);
        setProfitLossText(itemHolder.totalProfitLossText, summary.mTotalProfitLoss.toDotPString(), summary.mTotalProfitLoss.getPolar(), true);
        setProfitLossText(itemHolder.totalProfitLossRateText, summary.mTotalProfitLossRate.toPercentS(), summary.mTotalProfitLossRate.getPolar(), false);
        // A recycled holder is bound again, and the contains check keeps it in the list only once.
        if (!this.boundViewHolders.contains(itemHolder)) {
          this.boundViewHolders.add(itemHolder);
        }
        // The listener is replaced on each bind. It moves every other bound holder to the same x,
        // then reports the offset and stores it as the shared scrollPosition.
        itemHolder.scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener()
        {
          @Override
          public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
          {
            for (int i = 0; i < ProfitLossTodaySummaryAdapter.this.boundViewHolders.size(); i++)
            {
              ProfitLossTodaySummaryAdapter.BaseScrollViewHolder otherHolder = (ProfitLossTodaySummaryAdapter.BaseScrollViewHolder)ProfitLossTodaySummaryAdapter.this.boundViewHolders.get(i);
              if (otherHolder != itemHolder) {
                otherHolder.scrollView.scrollTo(scrollX, 0);
              }
            }
            if (ProfitLossTodaySummaryAdapter.this.contentScrollListener != null) {
              ProfitLossTodaySummaryAdapter.this.contentScrollListener.onContentScroll(scrollX);
            }
            ProfitLossTodaySummaryAdapter.this.scrollPosition = scrollX;
          }
        });
        // A holder already restored applies the shared offset at once. A new holder waits for the
        // layout listener below to apply it.
        if (itemHolder.isScrollRestored()) {
          itemHolder.scrollView.scrollTo(this.scrollPosition, 0);
        }
        // A layout listener is added on every bind and removes itself on the next layout pass.
        itemHolder.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
          @Override
          public void onGlobalLayout()
          {
            // The listener removes itself first so that it runs once per bind. scrollRestored then
            // makes later binds of this holder scroll immediately.
            itemHolder.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!itemHolder.isScrollRestored())
            {
              itemHolder.scrollView.scrollTo(ProfitLossTodaySummaryAdapter.this.scrollPosition, 0);
              itemHolder.setScrollRestored(true);
            }
          }
        });
      }
      else
      {
        // This branch is reached only with a non-empty list and a holder that is not a stock row,
        // which means the header.
        final BaseHeaderViewHolder headerHolder = (BaseHeaderViewHolder)viewHolder;
        // The header gets the whole sorted list, the group and hasCleared so it can redraw its
        // summary.
        headerHolder.headerView.updateSummary(this.stockSummaries, this.groupData, this.hasCleared);
        if (!this.boundViewHolders.contains(headerHolder)) {
          this.boundViewHolders.add(headerHolder);
        }
        // The header syncs its scroll exactly like a stock row, so dragging the header moves every
        // row.
        headerHolder.scrollView.setOnCustomScrollChangeListener(new CustomHorizontalScrollView.OnCustomScrollChangeListener()
        {
          @Override
          public void onCustomScrollChange(CustomHorizontalScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY)
          {
            for (int i = 0; i < ProfitLossTodaySummaryAdapter.this.boundViewHolders.size(); i++)
            {
              ProfitLossTodaySummaryAdapter.BaseScrollViewHolder otherHolder = (ProfitLossTodaySummaryAdapter.BaseScrollViewHolder)ProfitLossTodaySummaryAdapter.this.boundViewHolders.get(i);
              if (otherHolder != headerHolder) {
                otherHolder.scrollView.scrollTo(scrollX, 0);
              }
            }
            if (ProfitLossTodaySummaryAdapter.this.contentScrollListener != null) {
              ProfitLossTodaySummaryAdapter.this.contentScrollListener.onContentScroll(scrollX);
            }
            ProfitLossTodaySummaryAdapter.this.scrollPosition = scrollX;
          }
        });
        if (headerHolder.isScrollRestored()) {
          headerHolder.scrollView.scrollTo(this.scrollPosition, 0);
        }
        headerHolder.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
          @Override
          public void onGlobalLayout()
          {
            headerHolder.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            if (!headerHolder.isScrollRestored())
            {
              headerHolder.scrollView.scrollTo(ProfitLossTodaySummaryAdapter.this.scrollPosition, 0);
              headerHolder.setScrollRestored(true);
            }
          }
        });
      }
    }
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // Type 2 builds the empty-state row with a fixed message, type 0 builds a stock row, and any
    // other type builds the header.
    if (viewType == 2)
    {
      View emptyView = this.layoutInflater.inflate(R.layout.profitloss_module_empty_view, parent, false);
      ((TextView)emptyView.findViewById(R.id.empty_view)).setText("暂无当前持仓股票");
      return new CommonViewHolder(emptyView);
    }
    if (viewType == 0)
    {
      View itemView = this.layoutInflater.inflate(R.layout.profitloss_today_summary_item, parent, false);
      final BaseViewHolder itemHolder = new BaseViewHolder(itemView);
      // Clicks on the name area use this listener. It reports whichever summary and index the
      // holder was last bound to, together with the adapter's whole list.
      View.OnClickListener clickListener = new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if ((ProfitLossTodaySummaryAdapter.this.itemClickListener != null) && (itemHolder.stockSummary != null)) {
            ProfitLossTodaySummaryAdapter.this.itemClickListener.onItemClick(itemHolder.stockSummary, ProfitLossTodaySummaryAdapter.this.stockSummaries, itemHolder.position);
          }
        }
      };
      // The scroll area's touch listener consumes every event, so single taps there are turned
      // into the same item click through this detector.
      final GestureDetector gestureDetector = new GestureDetector(parent.getContext(), new GestureDetector.SimpleOnGestureListener()
      {
        @Override
        public boolean onSingleTapUp(MotionEvent event)
        {
          if ((ProfitLossTodaySummaryAdapter.this.itemClickListener != null) && (itemHolder.stockSummary != null)) {
            ProfitLossTodaySummaryAdapter.this.itemClickListener.onItemClick(itemHolder.stockSummary, ProfitLossTodaySummaryAdapter.this.stockSummaries, itemHolder.position);
          }
          return true;
        }
      });
      itemHolder.scrollView.findViewById(R.id.item_scroll_view).setOnTouchListener(new View.OnTouchListener()
      {
        @Override
        public boolean onTouch(View view, MotionEvent event)
        {
          gestureDetector.onTouchEvent(event);
          return true;
        }
      });
      itemView.findViewById(R.id.stock_name_ll).setOnClickListener(clickListener);
      return itemHolder;
    }
    // Every header holder wraps the same groupSummaryInfoView instance and takes its root view
    // from getHeaderView(parent).
    return new BaseHeaderViewHolder(this.groupSummaryInfoView, parent);
  }
  
  /**
   * Columns 0 to 7 map to their comparators, and any other column falls through to total
   * profit/loss rate. With reverse set, the order becomes smallest first: column 5 with reverse
   * sorts today's profit/loss ascending. The list is then resorted and every row rebound.
   */
  @Override
  public void onTitleItemClick(SortView sortView, int column, boolean reverse)
  {
    switch (column)
    {
    case 0: 
      this.currentComparator = this.holdMarketPriceComparator;
      break;
    case 1: 
      this.currentComparator = this.rtPriceComparator;
      break;
    case 2: 
      this.currentComparator = this.adjustedMarketPriceComparator;
      break;
    case 3: 
      this.currentComparator = this.chiCangProfitLossComparator;
      break;
    case 4: 
      this.currentComparator = this.chiCangProfitLossRateComparator;
      break;
    case 5: 
      this.currentComparator = this.dayProfitLossComparator;
      break;
    case 6: 
      this.currentComparator = this.dayProfitLossRateComparator;
      break;
    case 7: 
      this.currentComparator = this.totalProfitLossComparator;
      break;
    default: 
      this.currentComparator = this.totalProfitLossRateComparator;
      break;
    }
    if (reverse) {
      this.currentComparator = Collections.reverseOrder(this.currentComparator);
    }
    sortData();
    resetAndNotify();
  }
  
  /**
   * Clearing before notifying lets holders register again as they are rebound. scrollPosition is
   * kept, so rebound rows return to the same offset.
   */
  public void resetAndNotify()
  {
    this.boundViewHolders.clear();
    notifyDataSetChanged();
  }
  
  /**
   * groupData and hasCleared are stored before sortData because the adjusted comparator reads
   * groupData. The summaries are copied into the adapter's own list, so later changes to the
   * caller's list do not alter it.
   */
  public void setData(ArrayList<StockSummary> summaries, GroupData groupData, int hasCleared)
  {
    this.groupData = groupData;
    this.hasCleared = hasCleared;
    this.stockSummaries.clear();
    this.stockSummaries.addAll(summaries);
    sortData();
    resetAndNotify();
  }
  
  public void setOnContentScrollListener(OnContentScrollListener contentScrollListener)
  {
    this.contentScrollListener = contentScrollListener;
  }
  
  public void setOnItemClickListener(OnItemClickListener itemClickListener)
  {
    this.itemClickListener = itemClickListener;
  }
  
  /**
   * Collections.sort is stable, so stocks with equal values keep their previous relative order.
   */
  private void sortData()
  {
    Collections.sort(this.stockSummaries, this.currentComparator);
  }
  
  static class BaseHeaderViewHolder
    extends ProfitLossTodaySummaryAdapter.BaseScrollViewHolder
  {
    GroupSummaryInfoView headerView;
    
    public BaseHeaderViewHolder(GroupSummaryInfoView groupSummaryInfoView, ViewGroup parent)
    {
      super(groupSummaryInfoView.getHeaderView(parent));
      this.headerView = groupSummaryInfoView;
    }
  }
  
  /**
   * Both the row layout and the header view must contain a scroll view with this id.
   * scrollRestored stays false until the first layout after binding.
   */
  static class BaseScrollViewHolder
    extends RecyclerView.ViewHolder
  {
    CustomHorizontalScrollView scrollView;
    boolean scrollRestored;
    
    public BaseScrollViewHolder(View view)
    {
      super(view);
      this.scrollView = ((CustomHorizontalScrollView)this.itemView.findViewById(R.id.item_scroll_container_scrollView2));
    }
    
    public boolean isScrollRestored()
    {
      return this.scrollRestored;
    }
    
    public void setScrollRestored(boolean scrollRestored)
    {
      this.scrollRestored = scrollRestored;
    }
  }
  
  static class BaseViewHolder
    extends ProfitLossTodaySummaryAdapter.BaseScrollViewHolder
  {
    /**
     * This is an index into stockSummaries, set by onBindViewHolder, not an adapter position.
     */
    int position;
    ImageView marketImage;
    TextView priceCostDownText;
    TextView priceCostUpText;
    TextView stockCodeText;
    TextView stockNameText;
    StockSummary stockSummary;
    TextView totalProfitLossRateText;
    TextView totalProfitLossText;
    TextView valueCountDownText;
    TextView valueCountUpText;
    TextView positionPercentText;
    TextView positionProfitLossText;
    TextView positionProfitLossRateText;
    TextView todayProfitLossText;
    TextView todayProfitLossRateText;
    
    public BaseViewHolder(View view)
    {
      super(view);
      this.marketImage = ((ImageView)this.itemView.findViewById(R.id.iv_profitloss_market));
      this.stockNameText = ((TextView)this.itemView.findViewById(R.id.stock_name_txt));
      this.stockCodeText = ((TextView)this.itemView.findViewById(R.id.stock_code_txt));
      // value_count and price_cost are containers, each holding an up and a down text view.
      this.valueCountUpText = ((TextView)this.itemView.findViewById(R.id.value_count).findViewById(R.id.up_textview));
      this.valueCountDownText = ((TextView)this.itemView.findViewById(R.id.value_count).findViewById(R.id.down_textview));
      this.positionPercentText = ((TextView)this.itemView.findViewById(R.id.position_percent));
      this.priceCostUpText = ((TextView)this.itemView.findViewById(R.id.price_cost).findViewById(R.id.up_textview));
      this.priceCostDownText = ((TextView)this.itemView.findViewById(R.id.price_cost).findViewById(R.id.down_textview));
      this.positionProfitLossText = ((TextView)this.itemView.findViewById(R.id.position_profitloss));
      this.positionProfitLossRateText = ((TextView)this.itemView.findViewById(R.id.position_profitloss_rate));
      this.todayProfitLossText = ((TextView)this.itemView.findViewById(R.id.today_profitloss));
      this.todayProfitLossRateText = ((TextView)this.itemView.findViewById(R.id.today_profitloss_rate));
      this.totalProfitLossText = ((TextView)this.itemView.findViewById(R.id.total_profitloss));
      this.totalProfitLossRateText = ((TextView)this.itemView.findViewById(R.id.total_profitloss_rate));
    }
  }
  
  /**
   * Holds the empty-state row, which needs no fields.
   */
  static class CommonViewHolder
    extends RecyclerView.ViewHolder
  {
    public CommonViewHolder(View view)
    {
      super(view);
    }
  }
  
  public interface OnContentScrollListener
  {
    /**
     * Receives the new horizontal offset after each synced scroll.
     */
    void onContentScroll(int scrollX);
  }
  
  interface OnItemClickListener
  {
    /**
     * Receives the tapped summary, the adapter's whole list and the summary's index in that list.
     */
    void onItemClick(StockSummary summary, ArrayList<StockSummary> summaries, int position);
  }
}
