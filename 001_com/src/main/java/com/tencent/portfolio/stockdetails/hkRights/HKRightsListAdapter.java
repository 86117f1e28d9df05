/*
 * Fetches a rights and repurchase record for one stock code and shows it as a single list row
 * holding two tables. requestRights starts a CPortfolioHKRightsRequest whose result comes back
 * through onRequestComplete or onReqeustFailed. Those callbacks store the HKRRListItem, set state,
 * release the request and tell the IRequestNotify listener, passing back requestId. getView then
 * builds one three-column row per rights entry and per repurchase entry, and hides a table whose
 * list is empty. state is 0 before any result, 1 with data, 3 for an empty or Integer result, and
 * 2 when nothing usable has arrived.
 */
package com.tencent.portfolio.stockdetails.hkRights;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct;
import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback;
import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.common.report.PMIGReport;
import com.tencent.portfolio.stockdetails.IRequestNotify;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HKRightsListAdapter
  extends BaseAdapter
  implements TPAsyncRequest.TPAsyncRequestCallback
{
  /**
   * At most one request is live, since requestRights and both callbacks go through cancelRequest.
   */
  private CPortfolioHKRightsRequest request;
  private HKRRListItem listItem;
  /**
   * Public and also changed by bindHolder; getState only reads it.
   */
  public int state = 0;
  private IRequestNotify notifyListener = null;
  private LayoutInflater inflater = null;
  private Context context;
  private int horizontalMargin;
  /**
   * Passed back unchanged in every listener call.
   */
  private int requestId = 0;
  private int verticalMargin;
  
  public HKRightsListAdapter(Context paramContext, IRequestNotify paramIRequestNotify, int paramInt)
  {
    this.context = paramContext;
    this.inflater = ((LayoutInflater)this.context.getSystemService("layout_inflater"));
    this.horizontalMargin = dp2px(this.context, 13.0F);
    this.verticalMargin = dp2px(this.context, 6.0F);
    this.requestId = paramInt;
    this.notifyListener = paramIRequestNotify;
  }
  
  public int getState()
  {
    return this.state;
  }
  
  @Override
  public int getCount()
  {
    // The row exists only after a result has produced a non-null listItem.
    int i = 0;
    if (this.listItem != null) {
      i = 1;
    }
    return i;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    // The position is ignored because there is at most one row.
    return this.listItem;
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Reuses a view only when its tag is this holder type; every view is rebound with fresh rows.
    boolean bool = (paramView == null) || (!(paramView.getTag() instanceof HKRightsListAdapter$HKRightsHolder));
    if (bool)
    {
      HKRightsListAdapter$HKRightsHolder localHKRightsHolder = new HKRightsListAdapter$HKRightsHolder(this);
      paramView = this.inflater.inflate(2130903192, null);
      localHKRightsHolder.rightsContainer = ((LinearLayout)paramView.findViewById(2131428352));
      localHKRightsHolder.repoContainer = ((LinearLayout)paramView.findViewById(2131428354));
      paramView.setTag(localHKRightsHolder);
    }
    HKRightsListAdapter$HKRightsHolder localHolder = (HKRightsListAdapter$HKRightsHolder)paramView.getTag();
    // Rows are appended, so old rows are cleared before binding.
    localHolder.rightsContainer.removeAllViews();
    localHolder.repoContainer.removeAllViews();
    bindHolder(localHolder, paramInt);
    return paramView;
  }
  
  private void bindHolder(HKRightsListAdapter$HKRightsHolder paramHKRightsHolder, int paramInt)
  {
    if (this.listItem != null)
    {
      // A table is shown only for a non-null, non-empty list, so a record with only repurchases
      // shows just the repurchase table.
      if ((this.listItem.getRights() != null) && (this.listItem.getRights().size() > 0))
      {
        paramHKRightsHolder.rightsContainer.setVisibility(View.VISIBLE);
        bindRights(paramHKRightsHolder);
      }
      else
      {
        paramHKRightsHolder.rightsContainer.setVisibility(View.GONE);
      }
      if ((this.listItem.getRepo() != null) && (this.listItem.getRepo().size() > 0))
      {
        paramHKRightsHolder.repoContainer.setVisibility(View.VISIBLE);
        bindRepo(paramHKRightsHolder);
      }
      else
      {
        paramHKRightsHolder.repoContainer.setVisibility(View.GONE);
      }
    }
    else
    {
      // Marks a bind without data as state 2, even if a request is still pending.
      this.state = 2;
    }
  }
  
  private void bindRights(HKRightsListAdapter$HKRightsHolder paramHKRightsHolder)
  {
    ArrayList<HKRightsItem> localArrayList = this.listItem.getRights();
    int j = localArrayList.size();
    int i = 0;
    while (i < j)
    {
      DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
      String str1 = localArrayList.get(i).getStockholder();
      String str2 = localArrayList.get(i).getChange();
      // Volume is shown in units of ten thousand with two decimals. For example, "1234567" becomes
      // 123.4567 and is printed as "123.46"; DecimalFormat follows the default locale's decimal
      // separator.
      String str3 = localDecimalFormat.format(Double.valueOf(TPDouble.parseDouble(localArrayList.get(i).getChangeVol()) / 10000.0D));
      String str = localArrayList.get(i).getDate();
      // The change text and the scaled volume are joined with no separator, so "+" and "123.46"
      // give "+123.46" in the middle column.
      String str4 = str2 + str3;
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      localLayoutParams.leftMargin = this.horizontalMargin;
      localLayoutParams.topMargin = this.verticalMargin;
      localLayoutParams.bottomMargin = this.verticalMargin;
      localLayoutParams.rightMargin = this.horizontalMargin;
      LinearLayout localLinearLayout = createRow(str1, str4, str);
      localLinearLayout.setLayoutParams(localLayoutParams);
      paramHKRightsHolder.rightsContainer.addView(localLinearLayout);
      i += 1;
    }
  }
  
  private void bindRepo(HKRightsListAdapter$HKRightsHolder paramHKRightsHolder)
  {
    ArrayList<HKRepoItem> localArrayList = this.listItem.getRepo();
    int j = localArrayList.size();
    int i = 0;
    while (i < j)
    {
      DecimalFormat localDecimalFormat = new DecimalFormat("0.00");
      String str1 = localArrayList.get(i).getRepoDate();
      // The repurchase volume is scaled like the rights volume, so "50000" becomes "5.00". The
      // average price is shown exactly as received.
      String str2 = localDecimalFormat.format(Double.valueOf(TPDouble.parseDouble(localArrayList.get(i).getRepoVol()) / 10000.0D));
      String str3 = localArrayList.get(i).getRepoAvgPrice();
      LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      localLayoutParams.leftMargin = this.horizontalMargin;
      localLayoutParams.topMargin = this.verticalMargin;
      localLayoutParams.bottomMargin = this.verticalMargin;
      localLayoutParams.rightMargin = this.horizontalMargin;
      LinearLayout localLinearLayout = createRow(str1, str2, str3);
      localLinearLayout.setLayoutParams(localLayoutParams);
      paramHKRightsHolder.repoContainer.addView(localLinearLayout);
      i += 1;
    }
  }
  
  private LinearLayout createRow(String paramString1, String paramString2, String paramString3)
  {
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(0);
    // The cell index picks the width rule and alignment in createCell, so the argument order fixes
    // the column order.
    TextView localTextView1 = createCell(paramString1, 1);
    TextView localTextView2 = createCell(paramString2, 2);
    TextView localTextView3 = createCell(paramString3, 3);
    localLinearLayout.addView(localTextView1);
    localLinearLayout.addView(localTextView2);
    localLinearLayout.addView(localTextView3);
    return localLinearLayout;
  }
  
  // Column 1 has a fixed width; the other columns share the remaining space
  private TextView createCell(String paramString, int paramInt)
  {
    LinearLayout.LayoutParams localLayoutParams;
    if (paramInt != 1)
    {
      localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      localLayoutParams.weight = 1.0F;
    }
    else
    {
      localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    TextView localTextView = new TextView(this.context);
    localTextView.setTextSize(13.0F);
    // Style 1 is Typeface.BOLD. All cells share the 13 sp size and colour, and overflowing text
    // ends with an ellipsis.
    localTextView.setTypeface(Typeface.defaultFromStyle(1));
    localTextView.setTextColor(-525569);
    localTextView.setLayoutParams(localLayoutParams);
    localTextView.setEllipsize(TextUtils.TruncateAt.END);
    if (paramInt == 1)
    {
      localTextView.setGravity(Gravity.LEFT);
      // The first column is 110 dp wide and can wrap to two lines; the other columns stay
      // right-aligned.
      localTextView.setWidth(dp2px(this.context, 110.0F));
      localTextView.setMaxLines(2);
    }
    else if (paramInt == 2)
    {
      localTextView.setGravity(Gravity.RIGHT);
    }
    else
    {
      localTextView.setGravity(Gravity.RIGHT);
    }
    localTextView.setText(paramString);
    return localTextView;
  }
  
  private int dp2px(Context paramContext, float paramFloat)
  {
    float f = paramContext.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 6 dp at density 1.5 is 9 + 0.5 = 9.5, truncated to 9.
    return (int)(0.5F + paramFloat * f);
  }
  
  /**
   * paramString must be non-null. The method returns 0 on every path, so the result reports
   * nothing; outcomes arrive only through the callbacks.
   */
  public int requestRights(String paramString)
  {
    if (paramString.startsWith("hk")) {
      // Only a leading "hk" is removed, so "hk00700" becomes "00700" and a code without the prefix
      // is sent unchanged.
      paramString = paramString.substring(2, paramString.length());
    }
    String str;
    // The configuration flag chooses between two hosts; the rest of the query string is the same
    // for both.
    if (PConfiguration.__env_use_release_server_urls) {
      str = String.format(Locale.US, "http://stockdata.example/hk/right/right/right?code=%s", new Object[] { paramString });
    } else {
      str = String.format(Locale.US, "http://203.0.113.10/stockdata.example/hk/right/right/right?code=%s", new Object[] { paramString });
    }
    QLog.v("jdoe", str);
    TPAsyncRequest.AsyncRequestStruct localAsyncRequestStruct = new TPAsyncRequest.AsyncRequestStruct();
    // combineUrl builds the final URL from the formatted one before it is sent.
    localAsyncRequestStruct.url = PMIGReport.combineUrl(str);
    // Each call stops any earlier request, then starts a new request and worker thread.
    localAsyncRequestStruct.reqHashCode = 257;
    cancelRequest();
    this.request = new CPortfolioHKRightsRequest(this);
    this.request.startHttpThread("portfilio_rights_request");
    this.request.doRequest(localAsyncRequestStruct);
    return 0;
  }
  
  public void cancelRequest()
  {
    if (this.request != null)
    {
      // Cancels the request, stops its worker thread and drops the reference, so repeated calls do
      // nothing.
      this.request.cancelRequest();
      this.request.stop_working_thread();
      this.request = null;
    }
  }
  
  @Override
  public void onRequestComplete(TPAsyncRequest.AsyncRequestStruct paramAsyncRequestStruct)
  {
    // A null struct skips the state change and the listener, and only releases the request.
    if (paramAsyncRequestStruct != null)
    {
      if ((paramAsyncRequestStruct.reqResultObj instanceof HKRRListItem))
      {
        this.listItem = ((HKRRListItem)paramAsyncRequestStruct.reqResultObj);
        // When both lists are missing or empty the state is 3,
        // otherwise 1 (data ready).
        if (((this.listItem.getRepo() == null) || (this.listItem.getRepo().size() == 0)) && ((this.listItem.getRights() == null) || (this.listItem.getRights().size() == 0))) {
          this.state = 3;
        } else {
          this.state = 1;
        }
      }
      else if ((paramAsyncRequestStruct.reqResultObj instanceof Integer))
      {
        // An Integer result gives state 3 and leaves any earlier listItem in place.
        this.state = 3;
      }
      else if (this.listItem == null)
      {
        // Any other result type gives state 2 only when there is no earlier data; otherwise the
        // previous state is kept.
        this.state = 2;
      }
      // The listener hears onRequestCode for every non-null struct, whatever state was chosen.
      if (this.notifyListener != null) {
        this.notifyListener.onRequestCode(this.requestId);
      }
    }
    // Each response ends the request and its worker thread, so a later refresh needs a new
    // requestRights call.
    cancelRequest();
  }
  
  @Override
  public void onReqeustFailed(TPAsyncRequest.AsyncRequestStruct paramAsyncRequestStruct)
  {
    cancelRequest();
    // Earlier data and its state survive a failed refresh; state becomes 2 only when nothing was
    // loaded before.
    if (this.listItem == null) {
      this.state = 2;
    }
    if (this.notifyListener != null) {
      // The listener receives the connection and request codes from the failed struct, so
      // paramAsyncRequestStruct must be non-null.
      this.notifyListener.onRequestResult(this.requestId, paramAsyncRequestStruct.connectionCode, paramAsyncRequestStruct.requestCode);
    }
  }
}
