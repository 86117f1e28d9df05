/*
 * Drives a one-row list that shows a stock's fund flow as a pie chart and a daily main-flow column
 * chart. requestFundflow starts one async fetch. The parsed FundflowData arrives in
 * onRequestComplete, prepareChartData turns it into arrays, and getView draws them. The public
 * state field records the outcome: 0 while nothing has loaded, 1 after data arrives, 2 after a
 * failure with no earlier data, and 3 when the response was not fund-flow data. Each outcome is
 * passed to the IRequestNotify listener with the index given at construction.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;

import java.util.Locale;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class FundflowAdatper
  extends BaseAdapter
  implements TPAsyncRequest.TPAsyncRequestCallback
{
  private FundflowData data;
  double[] pieValues;
  String[] dayLabels;
  double[] columnValues;
  private CPortfolioFundflowRequest request;
  private LayoutInflater inflater;
  private IRequestNotify notifyListener;
  private int notifyIndex;
  public int state;
  
  public FundflowAdatper(Context context, IRequestNotify listener, int index)
  {
    this.notifyIndex = 0;
    this.state = 0;
    this.inflater = LayoutInflater.from(context);
    this.notifyListener = listener;
    this.notifyIndex = index;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  @Override
  public int getCount()
  {
    // One row once data has loaded, none before; data and the chart arrays are set together in
    // onRequestComplete and cleared together in release.
    return this.data != null ? 1 : 0;
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.data;
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    FundflowAdatper$ViewHolder holder;
    View view;
    // A recycled view is reused only when its id matches the row layout's root id; any other view
    // is ignored and a fresh row is inflated.
    if ((convertView != null) && (convertView.getId() == 2131693961))
    {
      holder = (FundflowAdatper$ViewHolder)convertView.getTag();
      view = convertView;
    }
    else
    {
      holder = null;
      view = null;
    }
    if (view == null)
    {
      holder = new FundflowAdatper$ViewHolder(this);
      view = this.inflater.inflate(2130969360, null);
      holder.pieChart = ((PieCharViewSecond)view.findViewById(2131693962));
      holder.columnChart = ((ColumnarCharViewSecond)view.findViewById(2131693963));
      holder.buyIcon = ((ImageView)view.findViewById(2131693964));
      holder.sellIcon = ((ImageView)view.findViewById(2131693965));
      // In show mode 0 the buy icon gets the first drawable and the sell icon the second; any
      // other mode swaps them.
      if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
      {
        holder.buyIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130838884));
        holder.sellIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130838885));
      }
      else
      {
        holder.sellIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130838884));
        holder.buyIcon.setImageDrawable(SkinResourcesUtils.getDrawable(2130838885));
      }
      view.setTag(holder);
    }
    holder.pieChart.setData(this.pieValues);
    holder.columnChart.setData(this.columnValues, this.dayLabels);
    return view;
  }
  
  private void prepareChartData()
  {
    // Pie slices are ordered discrete out, main out, main in, discrete in.
    this.pieValues = new double[] { this.data.discreteOut.doubleValue, this.data.mainOut.doubleValue, this.data.mainIn.doubleValue, this.data.discreteIn.doubleValue };
    int count = this.data.lastest5DayMainFlow.length;
    this.columnValues = new double[count];
    this.dayLabels = new String[count];
    int i = 0;
    while (i < count)
    {
      // A null day leaves its column at 0.0 and its label null; a day with month 3 and day 7 is
      // labelled "03-07".
      if (this.data.lastest5DayMainFlow[i] != null)
      {
        this.columnValues[i] = this.data.lastest5DayMainFlow[i].mainNetIn;
        this.dayLabels[i] = (String.format(Locale.US, "%02d-", new Object[] { Byte.valueOf(this.data.lastest5DayMainFlow[i].theDay.month) }) + String.format(Locale.US, "%02d", new Object[] { Byte.valueOf(this.data.lastest5DayMainFlow[i].theDay.day) }));
      }
      i += 1;
    }
  }
  
  public void requestFundflow(String stockCode)
  {
    // Only one fetch runs at a time; request is cleared by cancelRequest, which both completion
    // callbacks call, so a later call can start a new fetch.
    if (this.request != null) {
      return;
    }
    // The random number put into the query makes each request URL differ.
    int random = (int)(Math.random() * 100000.0D);
    String url = PConfiguration.__env_use_release_server_urls
        ? String.format(Locale.US, "http://quotes.example/q=ff_%s&r=%d", new Object[] { stockCode, Integer.valueOf(random) })
        : String.format(Locale.US, "http://quotes.example/q=ff_%s&r=%d", new Object[] { stockCode, Integer.valueOf(random) });
    TPAsyncRequest.AsyncRequestStruct requestStruct = new TPAsyncRequest.AsyncRequestStruct();
    requestStruct.url = PMIGReport.combineUrl(url);
    requestStruct.reqHashCode = 258;
    this.request = new CPortfolioFundflowRequest(this);
    this.request.startHttpThread("fundflow_request");
    this.request.doRequest(requestStruct);
    // When data already exists its current state is kept, so the old chart stays visible while the
    // new fetch runs.
    if (this.data == null) {
      this.state = 0;
    }
    if (this.notifyListener != null) {
      this.notifyListener.onRequestRefresh();
    }
  }
  
  public void cancelRequest()
  {
    if (this.request != null)
    {
      this.request.cancelRequest();
      this.request.stop_working_thread();
      this.request = null;
    }
  }
  
  @Override
  public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct requestStruct)
  {
    if (requestStruct != null)
    {
      if ((requestStruct.reqResultObj instanceof FundflowData))
      {
        this.data = ((FundflowData)requestStruct.reqResultObj);
        prepareChartData();
        this.state = 1;
      }
      else if ((requestStruct.reqResultObj instanceof Integer))
      {
        // An Integer result comes from a response lacking the fund-flow prefix; a null result
        // changes no state but the listener is still notified.
        this.state = 3;
      }
      if (this.notifyListener != null) {
        this.notifyListener.onRequestCode(this.notifyIndex);
      }
    }
    // Clearing request here lets the next requestFundflow call go through.
    cancelRequest();
  }
  
  @Override
  public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct requestStruct)
  {
    cancelRequest();
    // A failure after an earlier success keeps the state and the old chart data.
    if (this.data == null) {
      this.state = 2;
    }
    if (this.notifyListener != null) {
      this.notifyListener.onRequestResult(this.notifyIndex, requestStruct.connectionCode, requestStruct.requestCode);
    }
  }
  
  public void release()
  {
    // Chart data, inflater and listener are all cleared, so outcomes after this point are not
    // reported to anyone.
    cancelRequest();
    this.data = null;
    this.pieValues = null;
    this.columnValues = null;
    this.dayLabels = null;
    this.inflater = null;
    this.notifyListener = null;
  }
}
