/*
 * Quote header that shows latest price, change, percent change and up/down counts taken from
 * StockRealtimeData.realtimeLongHS. The constructor inflates the header layout, sets text size
 * limits, then computes maximum widths from the screen width. updateQuote passes each value to
 * TextViewUtil, which shrinks the text between the max and min sizes to fit those widths and
 * colors it by the sign of the change. Every view is null-checked before use.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

/**
 * 类描述:行情盘
 *
 */
public class QuoteProviderView extends LinearLayout {

  private TextView latestPriceView, priceChangeView, percentChangeView, upTicketView, downTicketView;
  /**
   * Fallback color for the price and percent views when a change value cannot be parsed.
   */
  final private String QUOTE_TEXT_VIEW_COLOR = "#FFffffff";

  private int priceMaxTextSize;
  private int priceMinTextSize;
  private int changeMaxTextSize;
  private int changeMinTextSize;

  private int latestPriceMaxWidth;
  private int changeMaxWidth;

  public QuoteProviderView(Context context) {
    this(context, null);
  }

  public QuoteProviderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    View headerView = LayoutInflater.from(getContext()).inflate(R.layout.quote_view_header_for_module, null, false);
    addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    initTextSizes();
    bindViews(headerView);
  }

  private void initTextSizes() {
    priceMaxTextSize = 16;
    priceMinTextSize = 10;
    changeMaxTextSize = 13;
    changeMinTextSize = 7;
  }

  private void bindViews(View headView) {
    latestPriceView = (TextView) headView.findViewById(R.id.module_quote_text1);
    priceChangeView = (TextView) headView.findViewById(R.id.module_quote_text2);
    percentChangeView = (TextView) headView.findViewById(R.id.module_quote_text3);
    upTicketView = (TextView) headView.findViewById(R.id.module_quote_text4);
    downTicketView = (TextView) headView.findViewById(R.id.module_quote_text5);

    // Example: a 1080 px wide screen where dip2pix(15) is 45 gives ableWidth 990, firstWidth 594,
    // latestPriceMaxWidth 356 and changeMaxWidth 178.
    int ableWidth = (int) (JarEnv.sScreenWidth - JarEnv.dip2pix(15) * 2);
    //对第一组的总width进行估算。
    //latestPriceView      第1个tv的大小，占第一组总width的0.6
    //priceChangeView      第2个tv，占第一组总width的0.3，和percentChangeView共用
    int firstWidth = (int) (ableWidth * 0.6);
    int secondWidth = (int) (ableWidth * 0.4);
    latestPriceMaxWidth = (int) (firstWidth * 0.6);
    changeMaxWidth = (int) (firstWidth * 0.3);
  }

  public void updateQuote(StockRealtimeData stockRealtimeData) {
    // Without realtimeLongHS, the views keep their previous text.
    if (stockRealtimeData == null || stockRealtimeData.realtimeLongHS == null) {
      return;
    }

    if (latestPriceView != null) {
      //当前价
      String latsetPrice = String.valueOf(stockRealtimeData.realtimeLongHS.latestPrice);

      TextViewUtil.setAndShrinkTextSize(latestPriceView, latestPriceMaxWidth, latsetPrice, priceMaxTextSize, priceMinTextSize);
    }
    if (priceChangeView != null) {
      //涨跌额，颜色与latestPriceView相同
      String priceChange = String.valueOf(stockRealtimeData.realtimeLongHS.priceUD);
      try {
        Double valueOfPriceChange = Double.valueOf(priceChange);
        TextViewUtil.updateColorByValue(priceChangeView, valueOfPriceChange.doubleValue());
        // The latest price takes its color from the price change, not from its own value.
        TextViewUtil.updateColorByValue(latestPriceView, valueOfPriceChange.doubleValue());

        // The 0.00001 threshold means only a positive change gets "+": "0.35" becomes "+0.35",
        // while "0.0" and "-0.2" stay as they are.
        if (valueOfPriceChange > 0.00001) {
          priceChange = "+" + priceChange;
        }
      }catch (Exception e) {
        // On a parse failure, a dash is shown and the latest price view falls back to
        // QUOTE_TEXT_VIEW_COLOR.
        priceChange = "—";
        setWrongDataTextViewColor(latestPriceView);
      }

      TextViewUtil.setAndShrinkTextSize(priceChangeView, changeMaxWidth, priceChange, changeMaxTextSize, changeMinTextSize);
    }
    if (percentChangeView != null) {
      //涨跌幅
      String percentChange = String.valueOf(stockRealtimeData.realtimeLongHS.priceUDPercent);
      try {
        Double valueOfPercentChange = Double.valueOf(percentChange);
        TextViewUtil.updateColorByValue(percentChangeView, valueOfPercentChange.doubleValue());

        // Example: 1.23 becomes "+1.23%" and -0.5 becomes "-0.5%".
        if (valueOfPercentChange > 0.00001) {
          percentChange = "+" + percentChange + "%";
        } else {
          percentChange = percentChange + "%";
        }
      }catch (Exception e) {
        percentChange = "—";
        setWrongDataTextViewColor(percentChangeView);
      }

      TextViewUtil.setAndShrinkTextSize(percentChangeView, changeMaxWidth, percentChange, changeMaxTextSize, changeMinTextSize);
    }

    // Counts are updated only when realtimeZSHS is present; otherwise the previous text stays.
    if (stockRealtimeData.realtimeLongHS.realtimeZSHS != null) {
      //大盘涨家数
      String upTicketNum = String.valueOf(stockRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberU);
      if (upTicketView != null) {
        setColoredText(upTicketView, "涨 " + upTicketNum);
      }
      //大盘跌家数
      String downTicketNum = String.valueOf(stockRealtimeData.realtimeLongHS.realtimeZSHS.ticketNumberD);
      if (downTicketView != null) {
        setColoredText(downTicketView, "跌 " + downTicketNum);
      }
    }
  }

  private void setColoredText(TextView textView, String content) {
    // The first character (涨 or 跌) gets one color and the rest, from the space through the number,
    // gets another. Example: in "涨 1200" index 0 takes the first span and indexes 1 to 6 take the
    // second.
    int indx = content.length();
    SpannableStringBuilder spb = new SpannableStringBuilder(content);
    spb.setSpan(new ForegroundColorSpan(Color.parseColor("#899198")), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    spb.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 1, indx, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    textView.setText(spb);
  }

  private void setWrongDataTextViewColor(TextView textView) {
    textView.setTextColor(Color.parseColor(QUOTE_TEXT_VIEW_COLOR));
  }

}
