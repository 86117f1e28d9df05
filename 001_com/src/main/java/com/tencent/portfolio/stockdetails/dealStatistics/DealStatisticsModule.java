/*
 * Shows level-2 deal statistics for one stock: a pie chart of buy, sell and mid volume, summary
 * figures and a list filled by FenJiaListAdapter. Setting stock data, becoming visible, a matching
 * refresh broadcast and tapping the retry link all call requestDealData. That method needs a stock
 * code and level-2 permission, cancels any pending request and fetches FenjiaJson over HTTP.
 * Success fills the list and figures, an empty reply shows zeroed placeholders, and a failure
 * shows a retry link only while the list is empty. release unregisters the receiver and cancels
 * the pending request.
 */
package com.tencent.portfolio.stockdetails.dealStatistics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.connection.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.TPAsyncCommonRequest;
import com.tencent.portfolio.common.utils.TPReqBaseStruct;
import com.tencent.portfolio.graphics.pankou.FenJiaListAdapter;
import com.tencent.portfolio.graphics.pankou.FenjiaJson;
import com.tencent.portfolio.graphics.pankou.Level2FenJiaDetailActivity;
import com.tencent.portfolio.graphics.pankou.Level2FenJiaDetailData;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.utils.BasicPieChartView;
import com.tencent.portfolio.widget.ExpandListView;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
/**
 * 沪深上的成交统计模块
 */

public class DealStatisticsModule extends LinearLayout
{

   View contentView;
   BaseStockData stockData;
   Context context;
   /**
    * Built lazily once by buildRetryHint and reused on every later failure.
    */
   private SpannableStringBuilder retryHintText;
   /**
    * Start time of the last request in seconds since the epoch; refresh compares it with the
    * auto-refresh interval.
    */
   private long lastRefreshTime;
   /**
    * Created and registered in initView; release unregisters it.
    */
   private DealStatisticsModule$StockRefreshReceiver refreshReceiver;

   private BasicPieChartView pieChart;
   private ImageView buyIndicator;
   private ImageView sellIndicator;
   private TextView buyVolumeView;
   private TextView sellVolumeView;
   private TextView midVolumeView;
   private TextView tradeCountView;
   private TextView totalVolumeView;
   private TextView avgPriceView;

   ExpandListView listView;
   FenJiaListAdapter adapter;

   /**
    * The pending request, or null once it has succeeded or failed; a new request cancels the old
    * one first.
    */
   TPAsyncCommonRequest request;

   public DealStatisticsModule(Context context)
   {
      super(context);
      this.context = context;
      this.initView();
   }

   public DealStatisticsModule(Context context, @Nullable AttributeSet attrs)
   {
      super(context, attrs);
      this.context = context;
      this.initView();
   }

   public DealStatisticsModule(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
   {
      super(context, attrs, defStyleAttr);
      this.context = context;
      this.initView();
   }

   private void initView()
   {
      // The null check makes inflation, listener setup and receiver registration happen only once
      // per instance.
      if (this.contentView == null)
      {
         LayoutInflater inflater = LayoutInflater.from(this.context);
         contentView = inflater.inflate(2130903200, this, true);
         pieChart = (BasicPieChartView) contentView.findViewById(R.id.pie_view);
         buyIndicator = (ImageView) contentView.findViewById(R.id.buy_indicator);
         sellIndicator = (ImageView) contentView.findViewById(R.id.sell_indicator);
         buyVolumeView = (TextView) contentView.findViewById(R.id.buy_volume);
         sellVolumeView = (TextView) contentView.findViewById(R.id.sell_volume);
         midVolumeView = (TextView) contentView.findViewById(R.id.mid_volume);
         tradeCountView = (TextView) contentView.findViewById(R.id.trade_count);
         totalVolumeView = (TextView) contentView.findViewById(R.id.total_volume);
         avgPriceView = (TextView) contentView.findViewById(R.id.avg_price);

         listView = (ExpandListView) contentView.findViewById(R.id.listView);
         this.adapter = new FenJiaListAdapter(this.context);

         View headerView = inflater.inflate(2130903703, null);
         listView.setAdapter(adapter);
         listView.setHeaderView(headerView);

         contentView.findViewById(R.id.more).setOnClickListener(new OnClickListener()
         {
            @Override
            public void onClick(View v)
            {
               Bundle bundle = new Bundle();
               bundle.putSerializable("stockData", stockData);
               // The cast requires that the module was created with an Activity context; the whole
               // stockData object travels in the bundle.
               TPActivityHelper.showActivity((Activity) context, Level2FenJiaDetailActivity.class,
                                             bundle, 102, 101);
            }
         });

         // Registration ties the receiver to this view, so release must be called before the view
         // is discarded, or the local broadcast manager keeps holding the receiver.
         refreshReceiver = new DealStatisticsModule$StockRefreshReceiver(this);
         refreshReceiver.register();
      }
   }

   public void setStockData(BaseStockData stockData)
   {
      this.stockData = stockData;
      this.requestDealData();
   }

   public void release()
   {
      if (refreshReceiver != null)
      {
         refreshReceiver.unregister();
      }

      if (request != null)
      {
         request.cancelRequest();
      }
   }

   public void refresh(boolean isAuto)
   {
      // Hidden modules ignore refreshes; setVisibility fetches again once they become visible.
      if (this.getVisibility() != VISIBLE)
      {
         return;
      }

      long interval = AppRunningStatus.shared().autoRefreshInterval();
      // Manual refreshes always fetch. Automatic ones fetch only when the interval is positive and
      // strictly exceeded: with an interval of 5 and the last request at 100 s, a refresh at 106 s
      // fetches but one at 105 s does not. An interval of zero or less turns automatic refreshes
      // off.
      if (!isAuto || (interval > 0 && System.currentTimeMillis() / 1000 - lastRefreshTime > interval))
      {
         requestDealData();
      }
   }

   @Override
   public void setVisibility(int visibility)
   {
      super.setVisibility(visibility);
      // Every call with VISIBLE fetches, even if the view was already visible, because the check
      // reads the new state instead of comparing it with the old one.
      if (this.getVisibility() == VISIBLE)
      {
         this.requestDealData();
      }
   }

   //region request
   final void requestDealData()
   {
      if (stockData == null || stockData.mStockCode == null)
      {
         return;
      }

      // Without level-2 permission nothing is requested and the panels keep whatever they already
      // show.
      if (!HKPayManager.getInstance().hasLevel2Permission())
      {
         return;
      }

      // The timestamp is taken before sending, so a request that fails still holds off automatic
      // refreshes for one interval.
      lastRefreshTime = System.currentTimeMillis() / 1000;
      String stockCodeStr = stockData.mStockCode.toString(12);

      // Any request still pending is cancelled before the new one replaces it in the field.
      if (request != null)
      {
         request.cancelRequest();
      }

      String urlStr = "http://" + DomainManager.INSTANCE.getDomainHttpHangqingLevel2() + "/cgi/cgi-bin/trade-detail/hs/index?code=";
      urlStr += stockCodeStr;

      TPReqBaseStruct requestStruct = new TPReqBaseStruct(urlStr);
      request = new TPAsyncCommonRequest();

      request.requestData(requestStruct, FenjiaJson.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback()
      {

         @Override
         public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct requestStruct)
         {

            FenjiaJson data = (FenjiaJson) result;

            // A null reply, missing data and an empty list are all treated as no data, not as a
            // failure.
            if (data == null || data.data == null || data.data.list == null || data.data.list.size() == 0)
            {
               showNoData();
            }
            else
            {
               listView.setVisibility(View.VISIBLE);
               contentView.findViewById(R.id.no_data_panel).setVisibility(View.GONE);
               contentView.findViewById(R.id.data_panel).setVisibility(View.VISIBLE);

               contentView.findViewById(R.id.listView).setVisibility(View.VISIBLE);
               // The list takes the place of the detail_index panel, though updateDetailIndex
               // below still writes the pie chart and figures.
               contentView.findViewById(R.id.detail_index).setVisibility(View.GONE);

               adapter.setDetailData(data.data);
               updateDetailIndex(data.data.index);
            }

            request = null;
         }

         @Override
         public void commonRequestFail(int errorCode, int errorSubCode, String errorMessage, TPAsyncRequest.AsyncRequestStruct requestStruct)
         {
            request = null;

            // A failure after data has been shown keeps the old list on screen; the retry hint
            // appears only while the adapter is empty.
            if (adapter.getCount() == 0)
            {
               contentView.findViewById(R.id.no_data_panel).setVisibility(View.VISIBLE);
               contentView.findViewById(R.id.data_panel).setVisibility(View.GONE);
               TextView hint = (TextView) contentView.findViewById(R.id.no_data_panel).findViewById(R.id.hint);
               hint.setText(buildRetryHint());
               hint.setMovementMethod(LinkMovementMethod.getInstance());
            }
         }
      });
   }

   final void showNoData()
   {
      // Unlike a failure, an empty reply keeps the data panel visible. It hides the list and shows
      // the index panel with a single dashed pie slice and zero figures.
      contentView.findViewById(R.id.no_data_panel).setVisibility(View.GONE);
      contentView.findViewById(R.id.data_panel).setVisibility(View.VISIBLE);
      contentView.findViewById(R.id.listView).setVisibility(View.GONE);
      contentView.findViewById(R.id.detail_index).setVisibility(View.VISIBLE);

      pieChart.clear();
      pieChart.addDashedItem("", 30, SkinResourcesUtils.getColor(2131493101));

      buyVolumeView.setText("0手");
      sellVolumeView.setText("0手");
      midVolumeView.setText("0手");
      tradeCountView.setText("0");
      totalVolumeView.setText("0手");
      avgPriceView.setText("--");
   }

   private final static String nodataHint ="暂无数据，点击重试";

   final SpannableStringBuilder buildRetryHint()
   {
      if(this.retryHintText == null)
      {
         ClickableSpan span = new ClickableSpan()
         {
            @Override
            public void onClick(View widget)
            {
               ((TextView)widget).setHighlightColor(getResources().getColor(
                  android.R.color.transparent));
               // Tapping the link repeats the request, which again needs stock data and level-2
               // permission.
               requestDealData();
            }

            @Override
            public void updateDrawState(TextPaint ds)
            {
               super.updateDrawState(ds);
               ds.setColor(ds.linkColor);
               ds.setUnderlineText(false);
            }
         };

         this.retryHintText = new SpannableStringBuilder(nodataHint);
         ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF007AFF"));
         // In this hint the full-width comma sits at index 4, so start is 5 and end is 9, which
         // covers the last four characters as the clickable, coloured part.
         int start = nodataHint.indexOf("，") + 1;
         int end = nodataHint.length();
         this.retryHintText.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         this.retryHintText.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      return this.retryHintText;
   }

   //endregion

   //region update
   private void updateDetailIndex(Level2FenJiaDetailData.FenJiaDetailIndex index)
   {
      // A null index leaves the previous pie chart and figures unchanged.
      if (index == null)
      {
         return;
      }

      // Slices are added in the order buy, sell, mid, and zero volumes get no slice, so an
      // all-zero index leaves the chart empty. Show mode 0 swaps the two colour resources used for
      // buy and sell, and the indicators below follow the same swap.
      pieChart.clear();
      //买盘饼状区域
      if(index.buy_volume != 0)
      {
         if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
         {
            pieChart.addItem("", index.buy_volume, SkinResourcesUtils.getColor(2131493105));
         }
         else
         {
            pieChart.addItem("", index.buy_volume, SkinResourcesUtils.getColor(2131493104));
         }
      }

      //卖盘饼状区域
      if(index.sell_volume != 0)
      {
         if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
         {
            pieChart.addItem("", index.sell_volume, SkinResourcesUtils.getColor(2131493104));
         }
         else
         {
            pieChart.addItem("", index.sell_volume, SkinResourcesUtils.getColor(2131493105));
         }
      }

      if(index.mid_volume != 0)
      {
         pieChart.addItem("", index.mid_volume, SkinResourcesUtils.getColor(2131493102));
      }

      if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
      {
         buyIndicator.setBackgroundResource(2131493105);
         sellIndicator.setBackgroundResource(2131493104);
      }
      else
      {
         buyIndicator.setBackgroundResource(2131493104);
         sellIndicator.setBackgroundResource(2131493105);
      }

      // Volumes go through formatVolume with one decimal and the lot suffix, the trade count goes
      // through formatAmount, and the average price string is shown as received.
      buyVolumeView.setText(formatVolume(index.buy_volume, 1) + "手");
      sellVolumeView.setText(formatVolume(index.sell_volume, 1) + "手");
      midVolumeView.setText(formatVolume(index.mid_volume, 1) + "手");
      tradeCountView.setText(formatAmount(index.trade_count, 1));
      totalVolumeView.setText(formatVolume(index.total_volume, 1) + "手");
      avgPriceView.setText(index.avg_price);
   }
   //endregion


   //region format

   private String formatVolume(double volume, int decimal)
   {
      // The thresholds are strict: above 1e10 the value is divided by 1e10 and gets 亿, above 1e6
      // it is divided by 1e6 and gets 万, and otherwise it is divided by 100. The result is rounded
      // half up and trailing zeros are dropped. For example, 2,345,678 becomes 2.345678 and then
      // "2.3万", and 50,000 becomes 500.0 and then "500".
      String volumeStr = "";

      if (volume > 10000000000.0)
      {
         volumeStr = new BigDecimal(volume).divide(new BigDecimal(10000000000L)).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "亿";
      }
      else if (volume > 1000000.0)
      {
         volumeStr = new BigDecimal(volume).divide(new BigDecimal(1000000)).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
      }
      else
      {
         volumeStr = new BigDecimal(volume).divide(new BigDecimal(100)).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
      }

      return volumeStr;
   }

   private String formatAmount(double amount, int decimal)
   {
      // Same scheme with thresholds of 1e8 (亿) and 1e4 (万), and no division below them. For
      // example, 12,345 becomes "1.2万", 5,000 stays "5000", and exactly 10,000 falls to the last
      // branch as "10000".
      String amountStr = "";

      if (amount > 100000000.0)
      {
         amountStr = new BigDecimal(amount).divide(new BigDecimal(100000000L)).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "亿";
      }
      else if (amount > 10000)
      {
         amountStr = new BigDecimal(amount).divide(new BigDecimal(10000)).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + "万";
      }
      else
      {
         amountStr = new BigDecimal(amount).setScale(decimal, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
      }

      return amountStr;
   }


   //endregion


}
