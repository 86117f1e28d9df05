package com.tencent.portfolio.transaction.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.market.data.CNewStockData;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * Flattens the IPO sections into one list, with a header row before each non-empty section. Tab 0
 * shows HS data and tab 2 shows HK data.
 */
public class IPOListViewAdapter extends BaseAdapter
  implements View.OnClickListener
{
  private static final String S_NULL_CONTENT = "--";
  private static final int TYPE_COUNT = 2;
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_ITEM = 1;
  private int mColumnWidth = 0;
  private ArrayList<CNewStockData.CIPOHKDetailItem> mHKItemData = null;
  private ArrayList<CNewStockData.CIPOHSDetailItem> mHSItemData = null;
  private ArrayList<Integer> mHeaderPosList = null;
  private LayoutInflater mInflater;
  private int mMarketTab = -1;
  private int mMaxFondSize = 16;
  private int mMidFondSize = 14;
  private int mMinFondSize = 8;
  private int mPriceWidth = 0;
  private int mSize = 0;

  public IPOListViewAdapter(Context paramContext)
  {
    this.mInflater = LayoutInflater.from(paramContext);
    Resources localResources = PConfiguration.sApplicationContext.getResources();
    // Screen width minus the left and right margins, split into 4 equal columns. Example: 1080 -
    // 2*30 = 1020, so each column is 255 px. The price column is narrower by its right padding.
    this.mColumnWidth = ((int)(JarEnv.sScreenWidth - 2 * localResources.getDimensionPixelOffset(R.dimen.markets_functionbar_marginLeft)) / 4);
    this.mPriceWidth = (this.mColumnWidth - localResources.getDimensionPixelOffset(R.dimen.market_ipo_price_paddingRight));
  }

  private final String getContent(String paramString)
  {
    // Null, empty or blank text is shown as "--".
    if ((paramString == null) || (paramString.trim().length() < 1))
      return "--";
    return paramString;
  }

  private final String getUnitStr(String paramString1, String paramString2)
  {
    // The literal text "null" counts as missing, just like null or empty input.
    if ((paramString1 == null) || (paramString1.length() == 0) || (paramString1.equals("null")))
      return "--";
    // Only strings starting with '.' or '0' are parsed, and only to find zero. A value within
    // ±1e-6 of zero, such as "0.00", is returned without a unit. Text that fails to parse falls
    // through and gets the unit.
    if ((paramString1.startsWith(".")) || (paramString1.startsWith("0")))
    {
      try
      {
        double d1 = Double.valueOf(paramString1);
        // a zero value is shown without unit
        if ((d1 <= 1.E-006D) && (d1 >= -1.E-006D))
          return paramString1;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }
    // Example: ("12", "万股") gives "12 万股". "--" never gets a unit appended.
    if (!paramString1.equals("--"))
      return paramString1 + " " + paramString2;
    return paramString1;
  }

  private View getHeaderView()
  {
    View localView = this.mInflater.inflate(R.layout.market_ipo_2_list_header, null);
    ViewHolderHeader localViewHolderHeader = new ViewHolderHeader();
    localViewHolderHeader.headerTitle = ((TextView)localView.findViewById(R.id.ipo_list_header_title));
    localViewHolderHeader.headerRightBtn = ((TextView)localView.findViewById(R.id.ipo_onekey_btn));
    localViewHolderHeader.headerTxt1 = ((TextView)localView.findViewById(R.id.ipo_list_header_txt1));
    localViewHolderHeader.headerTxt2 = ((TextView)localView.findViewById(R.id.ipo_list_header_txt2));
    localViewHolderHeader.headerTxt3 = ((TextView)localView.findViewById(R.id.ipo_list_header_txt3));
    localViewHolderHeader.headerTxt4 = ((TextView)localView.findViewById(R.id.ipo_list_header_txt4));
    localViewHolderHeader.dividerLayout = ((LinearLayout)localView.findViewById(R.id.main_hs_ipo_header_divider_layout));
    localView.setTag(localViewHolderHeader);
    return localView;
  }

  private View getItemView()
  {
    View localView = this.mInflater.inflate(R.layout.market_ipo_3_list_item, null);
    ViewHolderItem localViewHolderItem = new ViewHolderItem();
    localViewHolderItem.itemTxt1Up = ((TextView)localView.findViewById(R.id.ipo_list_item_txt1_up));
    localViewHolderItem.itemTxt1Down = ((TextView)localView.findViewById(R.id.ipo_list_item_txt1_down));
    localViewHolderItem.itemTxt2 = ((TextView)localView.findViewById(R.id.ipo_list_item_txt2));
    localViewHolderItem.itemTxt3 = ((TextView)localView.findViewById(R.id.ipo_list_item_txt3));
    localViewHolderItem.itemTxt4 = ((TextView)localView.findViewById(R.id.ipo_list_item_txt4));
    localViewHolderItem.stockLabelImage = ((ImageView)localView.findViewById(R.id.imageV_listitem_icon));
    localView.setTag(localViewHolderItem);
    return localView;
  }

  private void updateHKData(CNewStockData.CIPOHKDetailData paramCIPOHKDetailData)
  {
    if (this.mHKItemData != null)
    {
      this.mHKItemData.clear();
      this.mHKItemData = null;
    }
    int i = 0;
    this.mHKItemData = new ArrayList();
    CNewStockData.CIPOHKDetailItem localCIPOHKDetailItem = new CNewStockData.CIPOHKDetailItem();
    if (paramCIPOHKDetailData != null)
    {
      if ((paramCIPOHKDetailData.sgrqArrayList != null) && (paramCIPOHKDetailData.sgrqArrayList.size() > 0))
      {
        // mHeaderPosList holds one entry per section, always in this fixed order: HK sections
        // sgrq, ssrq, jjfx. An empty section is recorded as -1, so an entry's index is the section
        // number that the switches in updateHeaderView and updateItemView read. Example: sgrq with
        // 3 items, ssrq empty and jjfx with 2 items gives [0, -1, 4] and mSize 7.
        this.mHeaderPosList.add(Integer.valueOf(0));
        i = 0 + (1 + paramCIPOHKDetailData.sgrqArrayList.size());
        // The same blank item is added at each header position, so indexes in mHKItemData match
        // adapter positions and get(position) needs no offset.
        this.mHKItemData.add(localCIPOHKDetailItem);
        this.mHKItemData.addAll(paramCIPOHKDetailData.sgrqArrayList);
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHKDetailData.ssrqArrayList != null) && (paramCIPOHKDetailData.ssrqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHKItemData.add(localCIPOHKDetailItem);
        this.mHKItemData.addAll(paramCIPOHKDetailData.ssrqArrayList);
        i = i + (1 + paramCIPOHKDetailData.ssrqArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHKDetailData.jjfxArrayList != null) && (paramCIPOHKDetailData.jjfxArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHKItemData.add(localCIPOHKDetailItem);
        this.mHKItemData.addAll(paramCIPOHKDetailData.jjfxArrayList);
        i += 1 + paramCIPOHKDetailData.jjfxArrayList.size();
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
    }
    // With null data no headers are added and mSize is 0, so the list shows as empty.
    this.mSize = i;
  }

  private void updateHSData(CNewStockData.CIPOHSDetailData paramCIPOHSDetailData)
  {
    if (this.mHSItemData != null)
    {
      this.mHSItemData.clear();
      this.mHSItemData = null;
    }
    int i = 0;
    this.mHSItemData = new ArrayList();
    CNewStockData.CIPOHSDetailItem localCIPOHSDetailItem = new CNewStockData.CIPOHSDetailItem();
    if (paramCIPOHSDetailData != null)
    {
      if ((paramCIPOHSDetailData.sgrqArrayList != null) && (paramCIPOHSDetailData.sgrqArrayList.size() > 0))
      {
        // HS sections are recorded in this fixed order: sgrq, ssrq, zqh, jjzq, jjss, jjfx, sgok.
        // Section numbers 0 to 6 in the header and item switches depend on this order. An empty
        // section is stored as -1 so the numbering does not shift.
        this.mHeaderPosList.add(Integer.valueOf(0));
        i = 0 + (1 + paramCIPOHSDetailData.sgrqArrayList.size());
        // A blank placeholder fills the header's slot, so mHSItemData stays aligned with adapter
        // positions.
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.sgrqArrayList);
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHSDetailData.ssrqArrayList != null) && (paramCIPOHSDetailData.ssrqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.ssrqArrayList);
        i = i + (1 + paramCIPOHSDetailData.ssrqArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHSDetailData.zqhArrayList != null) && (paramCIPOHSDetailData.zqhArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.zqhArrayList);
        i = i + (1 + paramCIPOHSDetailData.zqhArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHSDetailData.jjzqArrayList != null) && (paramCIPOHSDetailData.jjzqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.jjzqArrayList);
        i = i + (1 + paramCIPOHSDetailData.jjzqArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHSDetailData.jjssArrayList != null) && (paramCIPOHSDetailData.jjssArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.jjssArrayList);
        i = i + (1 + paramCIPOHSDetailData.jjssArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHSDetailData.jjfxArrayList != null) && (paramCIPOHSDetailData.jjfxArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.jjfxArrayList);
        i = i + (1 + paramCIPOHSDetailData.jjfxArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((paramCIPOHSDetailData.sgokArrayList != null) && (paramCIPOHSDetailData.sgokArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(i));
        this.mHSItemData.add(localCIPOHSDetailItem);
        this.mHSItemData.addAll(paramCIPOHSDetailData.sgokArrayList);
        i += 1 + paramCIPOHSDetailData.sgokArrayList.size();
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
    }
    this.mSize = i;
  }

  private void updateHeaderView(int paramInt, ViewHolderHeader paramViewHolderHeader)
  {
    // The section number is the index of this position in mHeaderPosList, not the position itself.
    // Any index outside the known cases clears all the titles.
    int i = this.mHeaderPosList.indexOf(Integer.valueOf(paramInt));
    String str2 = "申购日期";
    String str3 = "即将发行";
    String str4 = "招股价";
    String str5 = "发行市盈率";
    String str6 = "申购代码";
    // false when the section has no known titles; then all titles are cleared
    boolean isKnownSection = false;
    if (this.mMarketTab == 0)
    {
      isKnownSection = true;
      switch (i)
      {
      case 0:
        str2 = "申购上限";
        str3 = "今日申购";
        break;
      case 1:
        str2 = "中签率";
        str3 = "今日上市";
        str6 = "股票代码";
        break;
      case 2:
        str3 = "今日公布中签";
        str2 = "上市日期";
        str6 = "股票代码";
        break;
      case 3:
        str3 = "即将公布中签";
        str2 = "公布日期";
        break;
      case 4:
        str3 = "即将上市交易";
        str2 = "上市日期";
        break;
      case 5:
        break;
      case 6:
        str3 = "未上市";
        str5 = "中签公布";
        str2 = "上市日期";
        str6 = "股票代码";
        break;
      default:
        isKnownSection = false;
        break;
      }
      if (isKnownSection)
        str4 = "发行价";
    }
    else if (this.mMarketTab == 2)
    {
      isKnownSection = true;
      if (i == 0)
      {
        str5 = "入场费";
        str3 = "今日申购";
        str2 = "上市日期";
      }
      else if (i == 1)
      {
        str2 = "1手中签率";
        str5 = "每手股数";
        str3 = "今日上市";
        str6 = "股票代码";
      }
      else if (i == 2)
      {
        str5 = "每手股数";
      }
      else
        isKnownSection = false;
    }
    if (!isKnownSection)
    {
      str2 = null;
      str3 = null;
      str4 = null;
      str5 = null;
      str6 = null;
    }
    // The title is one size step larger than the column labels, so with the defaults it is 15
    // against 14.
    paramViewHolderHeader.headerTitle.setTextSize(1 + this.mMidFondSize);
    paramViewHolderHeader.headerTitle.setText(str3);
    // The one-key apply button appears only on the first HS section's header. onClick relies on
    // this being the only place the listener is set.
    if ((this.mMarketTab == 0) && (i == 0))
    {
      paramViewHolderHeader.headerRightBtn.setVisibility(View.VISIBLE);
      paramViewHolderHeader.headerRightBtn.setOnClickListener(this);
    }
    else
      paramViewHolderHeader.headerRightBtn.setVisibility(View.GONE);
    TextViewUtil.setAndShrinkTextSize(paramViewHolderHeader.headerTxt1, this.mColumnWidth, str6, this.mMidFondSize);
    // The header at position 0 is the top of the list, so it gets no divider above it; every later
    // header is separated from the section before by the divider.
    TextViewUtil.setAndShrinkTextSize(paramViewHolderHeader.headerTxt2, this.mPriceWidth, str4, this.mMidFondSize);
    TextViewUtil.setAndShrinkTextSize(paramViewHolderHeader.headerTxt3, this.mColumnWidth, str5, this.mMidFondSize);
    TextViewUtil.setAndShrinkTextSize(paramViewHolderHeader.headerTxt4, this.mColumnWidth, str2, this.mMidFondSize);
    if (paramInt == 0)
      paramViewHolderHeader.dividerLayout.setVisibility(View.GONE);
    else
      paramViewHolderHeader.dividerLayout.setVisibility(View.VISIBLE);
  }

  private void updateItemView(int paramInt, ViewHolderItem paramViewHolderItem)
  {
    String str1 = null;
    String str2 = null;
    String str3 = null;
    String str4 = null;
    String str5 = null;
    // find the section whose header lies before this position
    int j = -1 + this.mHeaderPosList.size();
    for (int k = j; k >= 0; k--)
    {
      if ((this.mHeaderPosList.get(k).intValue() >= 0) && (this.mHeaderPosList.get(k).intValue() < paramInt))
      {
        j = k;
        break;
      }
    }
    if (this.mMarketTab == 0)
    {
      CNewStockData.CIPOHSDetailItem localCIPOHSDetailItem = this.mHSItemData.get(paramInt);
      if (!TextUtils.isEmpty(localCIPOHSDetailItem.symbol))
      {
        // For "sh" symbols, the stock type is looked up in the local DB to choose between the KCB
        // label and the SH label.
        if (localCIPOHSDetailItem.symbol.startsWith("sh"))
        {
          paramViewHolderItem.stockLabelImage.setVisibility(View.VISIBLE);
          BaseStockData localBaseStockData = new BaseStockData(localCIPOHSDetailItem.name, localCIPOHSDetailItem.symbol, "");
          SmartDBDataModel.shared().queryStockTypeInDB(localBaseStockData);
          if (localBaseStockData.isHSGP_A_KCB())
            paramViewHolderItem.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
          else
            paramViewHolderItem.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
        }
        else if (localCIPOHSDetailItem.symbol.startsWith("sz"))
        {
          paramViewHolderItem.stockLabelImage.setVisibility(View.VISIBLE);
          paramViewHolderItem.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
        }
        else
          paramViewHolderItem.stockLabelImage.setVisibility(View.INVISIBLE);
      }
      else
        paramViewHolderItem.stockLabelImage.setVisibility(View.INVISIBLE);
      switch (j)
      {
      case 0:
        str1 = localCIPOHSDetailItem.name;
        str2 = localCIPOHSDetailItem.sgdm;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.syl;
        str5 = getUnitStr(localCIPOHSDetailItem.sgsx, "万股");
        break;
      case 1:
        str1 = localCIPOHSDetailItem.name;
        // Drops the two-character market prefix of the symbol, for example "sh600000" becomes
        // "600000". It applies only when the symbol starts with 's'.
        str2 = ((localCIPOHSDetailItem.symbol != null) && (localCIPOHSDetailItem.symbol.startsWith("s"))) ? localCIPOHSDetailItem.symbol.substring(2) : localCIPOHSDetailItem.symbol;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.syl;
        str5 = localCIPOHSDetailItem.wszql;
        break;
      case 2:
        str1 = localCIPOHSDetailItem.name;
        str2 = ((localCIPOHSDetailItem.symbol != null) && (localCIPOHSDetailItem.symbol.startsWith("s"))) ? localCIPOHSDetailItem.symbol.substring(2) : localCIPOHSDetailItem.symbol;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.syl;
        str5 = localCIPOHSDetailItem.ssrq;
        break;
      case 3:
        str1 = localCIPOHSDetailItem.name;
        str2 = localCIPOHSDetailItem.sgdm;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.syl;
        str5 = localCIPOHSDetailItem.zqh;
        break;
      case 4:
        str1 = localCIPOHSDetailItem.name;
        str2 = localCIPOHSDetailItem.sgdm;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.syl;
        str5 = localCIPOHSDetailItem.ssrq;
        break;
      case 5:
        str1 = localCIPOHSDetailItem.name;
        str2 = localCIPOHSDetailItem.sgdm;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.syl;
        str5 = localCIPOHSDetailItem.sgrq;
        break;
      case 6:
        str1 = localCIPOHSDetailItem.name;
        str2 = ((localCIPOHSDetailItem.symbol != null) && (localCIPOHSDetailItem.symbol.startsWith("s"))) ? localCIPOHSDetailItem.symbol.substring(2) : localCIPOHSDetailItem.symbol;
        str3 = localCIPOHSDetailItem.price;
        str4 = localCIPOHSDetailItem.zqh;
        str5 = localCIPOHSDetailItem.ssrq;
        break;
      default:
        break;
      }
    }
    else if (this.mMarketTab == 2)
    {
      CNewStockData.CIPOHKDetailItem localCIPOHKDetailItem = this.mHKItemData.get(paramInt);
      if (!TextUtils.isEmpty(localCIPOHKDetailItem.gpdm))
      {
        paramViewHolderItem.stockLabelImage.setVisibility(View.VISIBLE);
        paramViewHolderItem.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
      }
      else
        paramViewHolderItem.stockLabelImage.setVisibility(View.INVISIBLE);
      if (j == 0)
      {
        str1 = localCIPOHKDetailItem.gpmc;
        str2 = localCIPOHKDetailItem.gpdm;
        str3 = localCIPOHKDetailItem.zgj;
        str4 = localCIPOHKDetailItem.rcf;
        str5 = localCIPOHKDetailItem.ssrq;
      }
      else if (j == 1)
      {
        str1 = localCIPOHKDetailItem.gpmc;
        str2 = localCIPOHKDetailItem.gpdm;
        str3 = localCIPOHKDetailItem.zgj;
        str4 = localCIPOHKDetailItem.msgs;
        str5 = localCIPOHKDetailItem.yszql;
      }
      else if (j == 2)
      {
        str1 = localCIPOHKDetailItem.gpmc;
        str2 = localCIPOHKDetailItem.gpdm;
        str3 = localCIPOHKDetailItem.zgj;
        str4 = localCIPOHKDetailItem.msgs;
        // A two-part range "x-y~z-w" is shortened to "y~w". A part with no '-' is kept whole, and
        // so is one whose first '-' is at the start or the end. If the split does not give exactly
        // two parts, str5 stays null and the cell shows "--".
        String str6 = localCIPOHKDetailItem.sgrq;
        if ((str6 != null) && (str6.contains("~")))
        {
          String[] arrayOfString = str6.split("~");
          if (arrayOfString.length == 2)
          {
            // keep only the part after the first '-' of both dates of the range
            for (int m = 0; m < 2; m++)
            {
              int n = arrayOfString[m].indexOf('-');
              if ((n > 0) && (n < -1 + arrayOfString[m].length()))
                arrayOfString[m] = arrayOfString[m].substring(n + 1);
            }
            str5 = arrayOfString[0] + "~" + arrayOfString[1];
          }
        }
        else
          str5 = str6;
      }
    }
    // Item cells shrink from mMaxFondSize toward mMinFondSize to fit their column width. Header
    // labels use a single size instead.
    TextViewUtil.setAndShrinkTextSize(paramViewHolderItem.itemTxt1Up, this.mColumnWidth, getContent(str1), this.mMaxFondSize, this.mMinFondSize);
    paramViewHolderItem.itemTxt1Down.setText(getContent(str2));
    TextViewUtil.setAndShrinkTextSize(paramViewHolderItem.itemTxt2, this.mPriceWidth, getContent(str3), this.mMaxFondSize, this.mMinFondSize);
    TextViewUtil.setAndShrinkTextSize(paramViewHolderItem.itemTxt3, this.mColumnWidth, getContent(str4), this.mMaxFondSize, this.mMinFondSize);
    TextViewUtil.setAndShrinkTextSize(paramViewHolderItem.itemTxt4, this.mColumnWidth, getContent(str5), this.mMaxFondSize, this.mMinFondSize);
  }

  @Override
  public int getCount()
  {
    return this.mSize;
  }

  @Override
  public Object getItem(int paramInt)
  {
    if (paramInt < 0)
      return null;
    if (this.mMarketTab == 0)
    {
      if ((this.mHSItemData != null) && (paramInt < this.mHSItemData.size()))
        return this.mHSItemData.get(paramInt);
    }
    else if (this.mMarketTab == 2)
    {
      if ((this.mHKItemData != null) && (paramInt < this.mHKItemData.size()))
        return this.mHKItemData.get(paramInt);
    }
    return null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return 0L;
  }

  @Override
  public int getItemViewType(int paramInt)
  {
    if (this.mHeaderPosList.contains(Integer.valueOf(paramInt)))
      return 0;
    return 1;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    int i = getItemViewType(paramInt);
    if (i == 0)
    {
      if (paramView == null)
        paramView = getHeaderView();
      // The tag check keeps a recycled view of the other type from being cast to the wrong holder.
      if ((paramView.getTag() instanceof ViewHolderHeader))
        updateHeaderView(paramInt, (ViewHolderHeader)paramView.getTag());
    }
    else if (i == 1)
    {
      if (paramView == null)
        paramView = getItemView();
      if ((paramView.getTag() instanceof ViewHolderItem))
        updateItemView(paramInt, (ViewHolderItem)paramView.getTag());
    }
    // Thrown here so that a view type outside 0 and 1 fails with the position and count, instead
    // of a null view being handed back to the ListView.
    if (paramView == null)
      throw new NullPointerException("IPOListViewAdapter getView() return null when: " + paramInt + "/" + getCount());
    return paramView;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  @Override
  public boolean isEnabled(int paramInt)
  {
    return !this.mHeaderPosList.contains(Integer.valueOf(paramInt));
  }

  @Override
  public void onClick(View paramView)
  {
    // The login check comes first. A logged-out user is sent to login and no event is reported.
    PortfolioLogin localPortfolioLogin = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!localPortfolioLogin.isLoggedIn())
    {
      localPortfolioLogin.doLoginAction(this.mInflater.getContext(), 1);
      return;
    }
    CBossReporter.reportEventName("market_stockapply");
    Bundle localBundle = new Bundle();
    localBundle.putInt("invoke_from_type", 3);
    // The cast needs the inflater's context to be an Activity, which holds when the adapter is
    // built with an Activity.
    TPActivityHelper.showActivity((Activity)this.mInflater.getContext(), TransactionInitActivity.class, localBundle);
  }

  public void setData(int paramInt, Object paramObject)
  {
    // mHeaderPosList is rebuilt before the update calls because they only append to it. Tab 0
    // loads HS data and tab 2 loads HK data. Any other tab loads no data.
    this.mMarketTab = paramInt;
    if (this.mHeaderPosList != null)
    {
      this.mHeaderPosList.clear();
      this.mHeaderPosList = null;
    }
    this.mHeaderPosList = new ArrayList();
    if (paramInt == 0)
      updateHSData((CNewStockData.CIPOHSDetailData)paramObject);
    while (paramInt != 2)
      return;
    updateHKData((CNewStockData.CIPOHKDetailData)paramObject);
  }

  /**
   * Holds the header row's views, cached in the view tag so recycled headers skip findViewById.
   */
  private class ViewHolderHeader
  {
    public LinearLayout dividerLayout;
    public TextView headerRightBtn;
    public TextView headerTitle;
    public TextView headerTxt1;
    public TextView headerTxt2;
    public TextView headerTxt3;
    public TextView headerTxt4;

    private ViewHolderHeader()
    {
    }
  }

  /**
   * Holds the stock row's views, cached in the view tag for reuse.
   */
  private class ViewHolderItem
  {
    public TextView itemTxt1Down;
    public TextView itemTxt1Up;
    public TextView itemTxt2;
    public TextView itemTxt3;
    public TextView itemTxt4;
    ImageView stockLabelImage;

    private ViewHolderItem()
    {
    }
  }
}
