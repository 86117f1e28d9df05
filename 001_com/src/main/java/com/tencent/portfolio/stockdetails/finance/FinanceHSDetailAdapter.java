/*
 * Renders the inherited list of FinanceDetailContentItem entries inside a single list row. The
 * first item fills a fixed title/content pair from the inflated layout; each later item becomes a
 * row built at runtime, with title text on the left, content text on the right and an optional
 * change-percentage badge beneath. Each row's title type picks its text size, colour and
 * background. Those values are kept in titleSize and titleColor and reused for that row's content
 * and badge. showZdf and hideZdf together decide whether badges appear.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.common.AppRunningStatus;

import com.example.func_basegeneralmodule.uiconfig.BaseUtilsRunningStatus;
public class FinanceHSDetailAdapter
  extends FinanceBaseAdapter<FinanceDetailContentItem>
{
  private String title;
  private LayoutInflater inflater = null;
  private int horizontalPadding = 0;
  private int verticalPadding = 0;
  /**
   * Written for each row that has a title item. A row without one reuses the values left by the
   * previous row, or 0 before any row has set them.
   */
  int titleSize = 0;
  int titleColor = 0;
  /**
   * A badge is drawn only when showZdf is true and hideZdf is false; setShowZdf changes only the
   * first flag.
   */
  private boolean showZdf;
  private boolean hideZdf;
  
  public FinanceHSDetailAdapter(Context paramContext, String paramString, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.context = paramContext;
    this.title = paramString;
    this.showZdf = paramBoolean1;
    this.hideZdf = paramBoolean2;
    this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
    // Paddings are converted from dp once here; for example, at density 1.5 this gives 30 px
    // horizontal and 9 px vertical.
    this.horizontalPadding = dp2px(this.context, 20.0F);
    this.verticalPadding = dp2px(this.context, 6.0F);
  }
  
  private int dp2px(Context paramContext, float paramFloat)
  {
    // Adds 0.5 before truncating so the pixel value rounds to nearest. For example, 13 dp at
    // density 1.5 is 19.5 + 0.5 = 20 px.
    float f = paramContext.getResources().getDisplayMetrics().density;
    return (int)(0.5F + paramFloat * f);
  }
  
  @Override
  public int getCount()
  {
    // The whole list renders as one row; every item in items is laid out inside it.
    return 1;
  }
  
  @Override
  @SuppressLint({"InflateParams"})
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    FinanceHSDetailAdapter$FinanceHSDetailHolder localFinanceHSDetailHolder;
    if (paramView == null)
    {
      paramView = this.inflater.inflate(2130903132, null);
      localFinanceHSDetailHolder = new FinanceHSDetailAdapter$FinanceHSDetailHolder(this);
      localFinanceHSDetailHolder.titleView = ((TextView)paramView.findViewById(2131427909));
      localFinanceHSDetailHolder.contentView = ((TextView)paramView.findViewById(2131427910));
      localFinanceHSDetailHolder.detailContainer = ((LinearLayout)paramView.findViewById(2131427911));
      paramView.setTag(localFinanceHSDetailHolder);
    }
    else
    {
      // A recycled view carries its holder as a tag and is bound again
      localFinanceHSDetailHolder = (FinanceHSDetailAdapter$FinanceHSDetailHolder)paramView.getTag();
    }
    // Each bind appends new rows to detailContainer, so it is cleared first to avoid duplicate
    // rows when the same holder is bound twice.
    localFinanceHSDetailHolder.detailContainer.removeAllViews();
    bindHolder(localFinanceHSDetailHolder, paramInt);
    return paramView;
  }
  
  private void bindHolder(FinanceHSDetailAdapter$FinanceHSDetailHolder paramFinanceHSDetailHolder, int paramInt)
  {
    // Nothing is bound when items is null, and the fixed title and content views keep whatever
    // text they had.
    if ((paramFinanceHSDetailHolder == null) || (this.items == null)) {
      return;
    }
    int k = this.items.size();
    int i = 0;
    while (i < k)
    {
      FinanceDetailContentItem localItem = this.items.get(i);
      FinanceDetailItem localTitleItem = localItem.getDetailTitle();
      FinanceDetailItem localFinanceDetailItem = localItem.getDetailContent();
      // The first item does not get a built row. Its content item must be non-null, because its
      // title becomes contentView's text, while titleView shows the adapter's own title instead of
      // the item's title.
      if (i == 0)
      {
        paramFinanceHSDetailHolder.titleView.setText(this.title);
        paramFinanceHSDetailHolder.contentView.setText(localFinanceDetailItem.getTitle());
      }
      else
      {
        // Each later item gets a vertical wrapper holding a horizontal title/content row and,
        // below it, the optional badge.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout localRowLayout = new LinearLayout(this.inflater.getContext());
        LinearLayout localLinearLayout = new LinearLayout(this.inflater.getContext());
        localLinearLayout.setOrientation(1);
        localRowLayout.setOrientation(0);
        if (localTitleItem != null)
        {
          String str1 = localTitleItem.getTitleType();
          String str2 = localTitleItem.getTitle();
          // applyTitleStyle may set a background on the wrapper, so a type "1" row is highlighted
          // across both its text and its badge.
          this.titleSize = applyTitleStyle(str1, localLinearLayout);
          this.titleColor = titleColorOf(str1);
          localRowLayout.addView(createTitleView(this.context, str2, this.titleSize, this.titleColor));
        }
        if (localFinanceDetailItem != null)
        {
          localFinanceDetailItem.getTitleType();
          localRowLayout.addView(createContentView(this.context, localFinanceDetailItem.getTitle(), this.titleSize, this.titleColor));
        }
        localLinearLayout.addView(localRowLayout);
        // Besides the two flags, the content item must have a non-empty zdf string; a null content
        // item or an empty zdf means no badge.
        if ((localFinanceDetailItem != null) && (localFinanceDetailItem.getZdf() != null) && (localFinanceDetailItem.getZdf().length() != 0) && (this.showZdf) && (!this.hideZdf)) {
          localLinearLayout.addView(createChangeView(this.context, localFinanceDetailItem.getZdf(), this.titleSize));
        }
        paramFinanceHSDetailHolder.detailContainer.addView(localLinearLayout, localLayoutParams);
      }
      i += 1;
    }
  }
  
  // Returns the text size for a title type; type "1" also gets a background
  private int applyTitleStyle(String paramString, LinearLayout paramLinearLayout)
  {
    // Types "1" and "bold" keep 16; "2", "4", null and any other value get 14. For example, "bold"
    // gives 16 with no background, and "3" gives 14.
    int i = 16;
    if ("1".equals(paramString))
    {
      paramLinearLayout.setBackgroundResource(2130837750);
    }
    else if ("2".equals(paramString))
    {
      i = 14;
    }
    else if ("4".equals(paramString))
    {
      i = 14;
    }
    else if (!"bold".equals(paramString))
    {
      i = 14;
    }
    return i;
  }
  
  private int titleColorOf(String paramString)
  {
    // Only type "2" gets its own colour; every other type, null included, gets -1, which is
    // Color.WHITE.
    if ("2".equals(paramString)) {
      return -2038552;
    }
    return -1;
  }
  
  private TextView createTitleView(Context paramContext, String paramString, int paramInt1, int paramInt2)
  {
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // 48 is Gravity.TOP. Weight 1, matched by the content view, makes the title and the content
    // share the row width equally.
    localLayoutParams.gravity = 48;
    localLayoutParams.weight = 1.0F;
    localLayoutParams.leftMargin = this.horizontalPadding;
    localLayoutParams.topMargin = this.verticalPadding;
    localLayoutParams.bottomMargin = this.verticalPadding;
    TextView localTextView = new TextView(paramContext);
    localTextView.setText(paramString);
    localTextView.setTextSize(paramInt1);
    localTextView.setTextColor(paramInt2);
    localTextView.setGravity(Gravity.LEFT);
    localTextView.setLayoutParams(localLayoutParams);
    localTextView.setMaxLines(2);
    return localTextView;
  }
  
  private TextView createContentView(Context paramContext, String paramString, int paramInt1, int paramInt2)
  {
    LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams.gravity = 48;
    localLayoutParams.weight = 1.0F;
    localLayoutParams.topMargin = this.verticalPadding;
    localLayoutParams.bottomMargin = this.verticalPadding;
    TextView localTextView = new TextView(paramContext);
    // The 13 dp right margin matches the badge's right margin, so content text and badge line up
    // on the right edge.
    localLayoutParams.rightMargin = dp2px(this.context, 13.0F);
    localTextView.setText(paramString);
    localTextView.setTextColor(paramInt2);
    localTextView.setTextSize(paramInt1);
    localTextView.setText(paramString);
    localTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    localTextView.setLayoutParams(localLayoutParams);
    return localTextView;
  }
  
  private LinearLayout createChangeView(Context paramContext, String paramString, int paramInt)
  {
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    localLayoutParams1.bottomMargin = this.verticalPadding;
    localLayoutParams1.rightMargin = dp2px(this.context, 13.0F);
    localLayoutParams1.gravity = 5;
    LinearLayout localLinearLayout = new LinearLayout(paramContext);
    TextView localTextView = new TextView(paramContext);
    localTextView.setTextSize(14.0F);
    String str = paramString;
    // "--" is shown as is; any other value gets a percent sign, so "1.25" becomes "1.25%" and
    // "-0.8" becomes "-0.8%".
    if (!paramString.equals("--")) {
      str = paramString + "%";
    }
    // This size replaces the 14 set above, so the badge always uses the row's title size.
    localTextView.setTextSize(paramInt);
    localTextView.setGravity(Gravity.CENTER);
    localTextView.setText(str);
    localTextView.setMaxLines(1);
    // The colour of falls and rises swaps with the user's display mode
    if (BaseUtilsRunningStatus.getInstance().getShowMode() == 0)
    {
      // "--" starts with "-" but is excluded, so it takes the same colour as a rise.
      if ((paramString.startsWith("-")) && (!"--".equals(paramString))) {
        localTextView.setTextColor(Color.GREEN);
      } else {
        localTextView.setTextColor(-49919);
      }
    }
    else if ((paramString.startsWith("-")) && (!"--".equals(paramString))) {
      localTextView.setTextColor(-49919);
    } else {
      localTextView.setTextColor(Color.GREEN);
    }
    // Size 16 comes only from title types "1" and "bold", so those rows get a different badge
    // background.
    if (paramInt == 16) {
      localTextView.setBackgroundResource(2130837748);
    } else {
      localTextView.setBackgroundResource(2130837749);
    }
    localLinearLayout.setLayoutParams(localLayoutParams1);
    localLinearLayout.addView(localTextView);
    return localLinearLayout;
  }
  
  public void setShowZdf(boolean paramBoolean)
  {
    // Affects badges only when rows are bound again by a later getView.
    this.showZdf = paramBoolean;
  }
  
  public void setTitle(String paramString)
  {
    this.title = paramString;
  }
}
