/*
 * Feeds an Android ListView with stock issue rows for two market tabs: tab 0 reads HS detail data
 * and tab 2 reads HK detail data. setData stores the tab, rebuilds mHeaderPosList and flattens the
 * data's section lists into one row list, putting an empty placeholder item before each non-empty
 * section to stand for its header row. mHeaderPosList keeps one slot per possible section in fixed
 * order, holding the header's row position or -1 when that section is empty, so a slot's index is
 * the section number. getView uses that list to tell header rows from stock rows and to pick each
 * row's titles and fields. The first HS section's header button asks for login when needed and
 * otherwise opens TransactionInitActivity.
 */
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

public class IPOListViewAdapter extends BaseAdapter
  implements View.OnClickListener
{
  /**
   * Same text as the "--" literals that getContent and getUnitStr return for missing values.
   */
  private static final String S_NULL_CONTENT = "--";
  /**
   * Matches getViewTypeCount, and TYPE_HEADER and TYPE_ITEM match the 0 and 1 returned by
   * getItemViewType, which lets the ListView recycle header rows and stock rows in separate pools.
   */
  private static final int TYPE_COUNT = 2;
  private static final int TYPE_HEADER = 0;
  private static final int TYPE_ITEM = 1;
  /**
   * Width in pixels of one of the four columns, set once in the constructor.
   */
  private int mColumnWidth = 0;
  /**
   * Flattened rows for tab 2 and tab 0. Each list holds a placeholder item at every header
   * position, so its size equals mSize after an update.
   */
  private ArrayList<CNewStockData.CIPOHKDetailItem> mHKItemData = null;
  private ArrayList<CNewStockData.CIPOHSDetailItem> mHSItemData = null;
  /**
   * One slot per possible section, in fixed order, holding the header's row position or -1 when
   * the section is empty. setData recreates it before either update method runs, and both methods
   * append to it without a null check.
   */
  private ArrayList<Integer> mHeaderPosList = null;
  private LayoutInflater mInflater;
  /**
   * Selected market tab: 0 reads the HS lists and 2 the HK lists; it stays -1 until setData runs.
   */
  private int mMarketTab = -1;
  /**
   * Text sizes passed on for the cells: stock cells use 16 as the largest and 8 as the smallest,
   * column titles use 14, and the section title uses 15.
   */
  private int mMaxFondSize = 16;
  private int mMidFondSize = 14;
  private int mMinFondSize = 8;
  /**
   * Column width less the price padding, used only for the second column.
   */
  private int mPriceWidth = 0;
  /**
   * Row count returned by getCount, header rows included.
   */
  private int mSize = 0;

  public IPOListViewAdapter(Context context)
  {
    this.mInflater = LayoutInflater.from(context);
    Resources resources = PConfiguration.sApplicationContext.getResources();
    // Screen width minus the left margin on both sides, split into four columns; e.g. a 1080 px
    // screen with a 30 px margin gives (1080 - 60) / 4 = 255 px. The resources come from the
    // application context, not from the passed context.
    this.mColumnWidth = ((int)(JarEnv.sScreenWidth - 2 * resources.getDimensionPixelOffset(R.dimen.markets_functionbar_marginLeft)) / 4);
    // Continuing the example, a 20 px price padding gives 255 - 20 = 235 px.
    this.mPriceWidth = (this.mColumnWidth - resources.getDimensionPixelOffset(R.dimen.market_ipo_price_paddingRight));
  }

  /**
   * Every cell text goes through here, so null or whitespace-only fields show the "--" placeholder
   * instead of an empty cell.
   */
  private final String getContent(String text)
  {
    if ((text == null) || (text.trim().length() < 1))
      return "--";
    return text;
  }

  /**
   * Appends a space and the unit to a value. Worked cases: "12" becomes "12 " plus the unit; "0"
   * or "0.00" parse to zero and come back bare; "0.5" parses to 0.5 and gets the unit; a value
   * starting with "0" that fails to parse also gets the unit; null, empty, "null" and "--" come
   * back as "--".
   */
  private final String getUnitStr(String value, String unit)
  {
    if ((value == null) || (value.length() == 0) || (value.equals("null")))
      return "--";
    // Only values starting with '.' or '0' are parsed; any other value gets the unit without
    // parsing.
    if ((value.startsWith(".")) || (value.startsWith("0")))
    {
      try
      {
        double number = Double.valueOf(value);
        // a zero value is shown without unit
        if ((number <= 1.E-006D) && (number >= -1.E-006D))
          return value;
      }
      catch (NumberFormatException ignored)
      {
      }
    }
    if (!value.equals("--"))
      return value + " " + unit;
    return value;
  }

  /**
   * Inflates a header row and caches its views in a ViewHolderHeader tag, which getView checks
   * before rebinding a recycled row.
   */
  private View getHeaderView()
  {
    View view = this.mInflater.inflate(R.layout.market_ipo_2_list_header, null);
    ViewHolderHeader holder = new ViewHolderHeader();
    holder.headerTitle = ((TextView)view.findViewById(R.id.ipo_list_header_title));
    holder.headerRightBtn = ((TextView)view.findViewById(R.id.ipo_onekey_btn));
    holder.headerTxt1 = ((TextView)view.findViewById(R.id.ipo_list_header_txt1));
    holder.headerTxt2 = ((TextView)view.findViewById(R.id.ipo_list_header_txt2));
    holder.headerTxt3 = ((TextView)view.findViewById(R.id.ipo_list_header_txt3));
    holder.headerTxt4 = ((TextView)view.findViewById(R.id.ipo_list_header_txt4));
    holder.dividerLayout = ((LinearLayout)view.findViewById(R.id.main_hs_ipo_header_divider_layout));
    view.setTag(holder);
    return view;
  }

  /**
   * Inflates a stock row holding a name above a code, three value cells and a market icon, with
   * the views cached in a ViewHolderItem tag.
   */
  private View getItemView()
  {
    View view = this.mInflater.inflate(R.layout.market_ipo_3_list_item, null);
    ViewHolderItem holder = new ViewHolderItem();
    holder.itemTxt1Up = ((TextView)view.findViewById(R.id.ipo_list_item_txt1_up));
    holder.itemTxt1Down = ((TextView)view.findViewById(R.id.ipo_list_item_txt1_down));
    holder.itemTxt2 = ((TextView)view.findViewById(R.id.ipo_list_item_txt2));
    holder.itemTxt3 = ((TextView)view.findViewById(R.id.ipo_list_item_txt3));
    holder.itemTxt4 = ((TextView)view.findViewById(R.id.ipo_list_item_txt4));
    holder.stockLabelImage = ((ImageView)view.findViewById(R.id.imageV_listitem_icon));
    view.setTag(holder);
    return view;
  }

  /**
   * Flattens HK data with up to three sections in this order. For non-null data, mHeaderPosList
   * gets exactly three slots, so slots 0, 1 and 2 line up with the section numbers used by
   * updateHeaderView and updateItemView. Null data leaves both lists empty and mSize at 0.
   */
  private void updateHKData(CNewStockData.CIPOHKDetailData detailData)
  {
    if (this.mHKItemData != null)
    {
      this.mHKItemData.clear();
      this.mHKItemData = null;
    }
    int itemCount = 0;
    this.mHKItemData = new ArrayList();
    // One shared empty item fills every header row; updateHeaderView never reads its fields, but
    // getItem returns it for header positions.
    CNewStockData.CIPOHKDetailItem headerPlaceholder = new CNewStockData.CIPOHKDetailItem();
    if (detailData != null)
    {
      if ((detailData.sgrqArrayList != null) && (detailData.sgrqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(0));
        // The header takes one row, so the next section's header lands at 1 + size; e.g. 2 items
        // here put the next header at position 3.
        itemCount = 0 + (1 + detailData.sgrqArrayList.size());
        this.mHKItemData.add(headerPlaceholder);
        this.mHKItemData.addAll(detailData.sgrqArrayList);
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.ssrqArrayList != null) && (detailData.ssrqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHKItemData.add(headerPlaceholder);
        this.mHKItemData.addAll(detailData.ssrqArrayList);
        itemCount = itemCount + (1 + detailData.ssrqArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.jjfxArrayList != null) && (detailData.jjfxArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHKItemData.add(headerPlaceholder);
        this.mHKItemData.addAll(detailData.jjfxArrayList);
        itemCount += 1 + detailData.jjfxArrayList.size();
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
    }
    // mSize equals mHKItemData.size() here, because each section adds 1 + its size to both.
    this.mSize = itemCount;
  }

  /**
   * Same flattening for HS data, with seven sections whose slot order fixes section numbers 0 to
   * 6. Example: 2 items in the first list, none in the second and 3 in the third give slots [0,
   * -1, 3, ...] and rows header, a, b, header, c, d, e, so mSize is 7 at that point.
   */
  private void updateHSData(CNewStockData.CIPOHSDetailData detailData)
  {
    if (this.mHSItemData != null)
    {
      this.mHSItemData.clear();
      this.mHSItemData = null;
    }
    int itemCount = 0;
    this.mHSItemData = new ArrayList();
    CNewStockData.CIPOHSDetailItem headerPlaceholder = new CNewStockData.CIPOHSDetailItem();
    if (detailData != null)
    {
      if ((detailData.sgrqArrayList != null) && (detailData.sgrqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(0));
        itemCount = 0 + (1 + detailData.sgrqArrayList.size());
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.sgrqArrayList);
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.ssrqArrayList != null) && (detailData.ssrqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.ssrqArrayList);
        itemCount = itemCount + (1 + detailData.ssrqArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.zqhArrayList != null) && (detailData.zqhArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.zqhArrayList);
        itemCount = itemCount + (1 + detailData.zqhArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.jjzqArrayList != null) && (detailData.jjzqArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.jjzqArrayList);
        itemCount = itemCount + (1 + detailData.jjzqArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.jjssArrayList != null) && (detailData.jjssArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.jjssArrayList);
        itemCount = itemCount + (1 + detailData.jjssArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.jjfxArrayList != null) && (detailData.jjfxArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.jjfxArrayList);
        itemCount = itemCount + (1 + detailData.jjfxArrayList.size());
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
      if ((detailData.sgokArrayList != null) && (detailData.sgokArrayList.size() > 0))
      {
        this.mHeaderPosList.add(Integer.valueOf(itemCount));
        this.mHSItemData.add(headerPlaceholder);
        this.mHSItemData.addAll(detailData.sgokArrayList);
        itemCount += 1 + detailData.sgokArrayList.size();
      }
      else
        this.mHeaderPosList.add(Integer.valueOf(-1));
    }
    this.mSize = itemCount;
  }

  /**
   * Sets a header row's titles. The section is this position's index in mHeaderPosList; in the HS
   * example, position 3 is slot 2. Default titles are filled first, and each case overrides only
   * the titles that differ.
   */
  private void updateHeaderView(int position, ViewHolderHeader holder)
  {
    int section = this.mHeaderPosList.indexOf(Integer.valueOf(position));
    String col4Title = "申购日期";
    String sectionTitle = "即将发行";
    String col2Title = "招股价";
    String col3Title = "发行市盈率";
    String col1Title = "申购代码";
    // false when the section has no known titles; then all titles are cleared
    boolean isKnownSection = false;
    // For HS, slot 5 keeps every default title except the second, which every known HS section
    // switches after the switch.
    if (this.mMarketTab == 0)
    {
      isKnownSection = true;
      switch (section)
      {
      case 0:
        col4Title = "申购上限";
        sectionTitle = "今日申购";
        break;
      case 1:
        col4Title = "中签率";
        sectionTitle = "今日上市";
        col1Title = "股票代码";
        break;
      case 2:
        sectionTitle = "今日公布中签";
        col4Title = "上市日期";
        col1Title = "股票代码";
        break;
      case 3:
        sectionTitle = "即将公布中签";
        col4Title = "公布日期";
        break;
      case 4:
        sectionTitle = "即将上市交易";
        col4Title = "上市日期";
        break;
      case 5:
        break;
      case 6:
        sectionTitle = "未上市";
        col3Title = "中签公布";
        col4Title = "上市日期";
        col1Title = "股票代码";
        break;
      default:
        isKnownSection = false;
        break;
      }
      if (isKnownSection)
        col2Title = "发行价";
    }
    else if (this.mMarketTab == 2)
    {
      // For HK, sections 0 and 1 change several titles, while section 2 changes only the third and
      // keeps the default second and fourth titles.
      isKnownSection = true;
      if (section == 0)
      {
        col3Title = "入场费";
        sectionTitle = "今日申购";
        col4Title = "上市日期";
      }
      else if (section == 1)
      {
        col4Title = "1手中签率";
        col3Title = "每手股数";
        sectionTitle = "今日上市";
        col1Title = "股票代码";
      }
      else if (section == 2)
      {
        col3Title = "每手股数";
      }
      else
        isKnownSection = false;
    }
    // Any other tab or section blanks all five texts, so a recycled header view shows no stale
    // titles.
    if (!isKnownSection)
    {
      col4Title = null;
      sectionTitle = null;
      col2Title = null;
      col3Title = null;
      col1Title = null;
    }
    holder.headerTitle.setTextSize(1 + this.mMidFondSize);
    holder.headerTitle.setText(sectionTitle);
    // Only the first HS section's header shows the button, with the adapter itself as click
    // listener; other headers hide it with GONE so it takes no space.
    if ((this.mMarketTab == 0) && (section == 0))
    {
      holder.headerRightBtn.setVisibility(View.VISIBLE);
      holder.headerRightBtn.setOnClickListener(this);
    }
    else
      holder.headerRightBtn.setVisibility(View.GONE);
    TextViewUtil.setAndShrinkTextSize(holder.headerTxt1, this.mColumnWidth, col1Title, this.mMidFondSize);
    // The header at position 0 is the top of the list, so it gets no divider above it; every later
    // header is separated from the section before by the divider.
    TextViewUtil.setAndShrinkTextSize(holder.headerTxt2, this.mPriceWidth, col2Title, this.mMidFondSize);
    TextViewUtil.setAndShrinkTextSize(holder.headerTxt3, this.mColumnWidth, col3Title, this.mMidFondSize);
    TextViewUtil.setAndShrinkTextSize(holder.headerTxt4, this.mColumnWidth, col4Title, this.mMidFondSize);
    if (position == 0)
      holder.dividerLayout.setVisibility(View.GONE);
    else
      holder.dividerLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Fills a stock row. Both branches read this position's item from the current tab's flattened
   * list, so position must be below mSize.
   */
  private void updateItemView(int position, ViewHolderItem holder)
  {
    String nameText = null;
    String codeText = null;
    String col2Text = null;
    String col3Text = null;
    String col4Text = null;
    // find the section whose header lies before this position
    int section = -1 + this.mHeaderPosList.size();
    // Scanning from the last slot down, the first slot holding a real position (not -1) below this
    // row is the nearest header above it. In the HS example, row 4 matches slot 2 at position 3,
    // while row 1 falls through to slot 0.
    for (int index = section; index >= 0; index--)
    {
      if ((this.mHeaderPosList.get(index).intValue() >= 0) && (this.mHeaderPosList.get(index).intValue() < position))
      {
        section = index;
        break;
      }
    }
    if (this.mMarketTab == 0)
    {
      CNewStockData.CIPOHSDetailItem hsItem = this.mHSItemData.get(position);
      if (!TextUtils.isEmpty(hsItem.symbol))
      {
        // Symbols starting with "sh" need the DB lookup to pick between two icons; "sz" symbols
        // always get one icon; any other or empty symbol hides the icon with INVISIBLE, so the
        // columns keep their place.
        if (hsItem.symbol.startsWith("sh"))
        {
          holder.stockLabelImage.setVisibility(View.VISIBLE);
          BaseStockData stockData = new BaseStockData(hsItem.name, hsItem.symbol, "");
          // The lookup runs before isHSGP_A_KCB is read on the same stockData, and that check
          // picks the icon.
          SmartDBDataModel.shared().queryStockTypeInDB(stockData);
          if (stockData.isHSGP_A_KCB())
            holder.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_kcb));
          else
            holder.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sh));
        }
        else if (hsItem.symbol.startsWith("sz"))
        {
          holder.stockLabelImage.setVisibility(View.VISIBLE);
          holder.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_sz));
        }
        else
          holder.stockLabelImage.setVisibility(View.INVISIBLE);
      }
      else
        holder.stockLabelImage.setVisibility(View.INVISIBLE);
      // Sections 1, 2 and 6 show the symbol without its first two characters as the code, e.g.
      // "sh600000" becomes "600000"; the other sections show sgdm. The fourth column differs per
      // section, and only section 0 adds a unit through getUnitStr.
      switch (section)
      {
      case 0:
        nameText = hsItem.name;
        codeText = hsItem.sgdm;
        col2Text = hsItem.price;
        col3Text = hsItem.syl;
        col4Text = getUnitStr(hsItem.sgsx, "万股");
        break;
      case 1:
        nameText = hsItem.name;
        codeText = ((hsItem.symbol != null) && (hsItem.symbol.startsWith("s"))) ? hsItem.symbol.substring(2) : hsItem.symbol;
        col2Text = hsItem.price;
        col3Text = hsItem.syl;
        col4Text = hsItem.wszql;
        break;
      case 2:
        nameText = hsItem.name;
        codeText = ((hsItem.symbol != null) && (hsItem.symbol.startsWith("s"))) ? hsItem.symbol.substring(2) : hsItem.symbol;
        col2Text = hsItem.price;
        col3Text = hsItem.syl;
        col4Text = hsItem.ssrq;
        break;
      case 3:
        nameText = hsItem.name;
        codeText = hsItem.sgdm;
        col2Text = hsItem.price;
        col3Text = hsItem.syl;
        col4Text = hsItem.zqh;
        break;
      case 4:
        nameText = hsItem.name;
        codeText = hsItem.sgdm;
        col2Text = hsItem.price;
        col3Text = hsItem.syl;
        col4Text = hsItem.ssrq;
        break;
      case 5:
        nameText = hsItem.name;
        codeText = hsItem.sgdm;
        col2Text = hsItem.price;
        col3Text = hsItem.syl;
        col4Text = hsItem.sgrq;
        break;
      case 6:
        nameText = hsItem.name;
        codeText = ((hsItem.symbol != null) && (hsItem.symbol.startsWith("s"))) ? hsItem.symbol.substring(2) : hsItem.symbol;
        col2Text = hsItem.price;
        col3Text = hsItem.zqh;
        col4Text = hsItem.ssrq;
        break;
      default:
        break;
      }
    }
    else if (this.mMarketTab == 2)
    {
      CNewStockData.CIPOHKDetailItem hkItem = this.mHKItemData.get(position);
      // HK rows show the icon only when gpdm is set.
      if (!TextUtils.isEmpty(hkItem.gpdm))
      {
        holder.stockLabelImage.setVisibility(View.VISIBLE);
        holder.stockLabelImage.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.common_market_type_hk));
      }
      else
        holder.stockLabelImage.setVisibility(View.INVISIBLE);
      // The three HK sections share the name, code and price fields and differ in the third and
      // fourth columns.
      if (section == 0)
      {
        nameText = hkItem.gpmc;
        codeText = hkItem.gpdm;
        col2Text = hkItem.zgj;
        col3Text = hkItem.rcf;
        col4Text = hkItem.ssrq;
      }
      else if (section == 1)
      {
        nameText = hkItem.gpmc;
        codeText = hkItem.gpdm;
        col2Text = hkItem.zgj;
        col3Text = hkItem.msgs;
        col4Text = hkItem.yszql;
      }
      else if (section == 2)
      {
        nameText = hkItem.gpmc;
        codeText = hkItem.gpdm;
        col2Text = hkItem.zgj;
        col3Text = hkItem.msgs;
        // A two-part range "x-y~z-w" is shortened to "y~w". A part with no '-' is kept whole, and
        // so is one whose first '-' is at the start or the end. If the split does not give exactly
        // two parts, col4Text stays null and the cell shows "--".
        String applyDates = hkItem.sgrq;
        if ((applyDates != null) && (applyDates.contains("~")))
        {
          String[] dates = applyDates.split("~");
          if (dates.length == 2)
          {
            // keep only the part after the first '-' of both dates of the range
            for (int d = 0; d < 2; d++)
            {
              int dashIndex = dates[d].indexOf('-');
              if ((dashIndex > 0) && (dashIndex < -1 + dates[d].length()))
                dates[d] = dates[d].substring(dashIndex + 1);
            }
            // For example, "1-2~3-4" splits into "1-2" and "3-4" and becomes "2~4".
            col4Text = dates[0] + "~" + dates[1];
          }
        }
        else
          col4Text = applyDates;
      }
    }
    // Fields left null by an unmatched section or tab still show "--" here. The code line under
    // the name is set directly, without the width and size limits used by the other cells.
    TextViewUtil.setAndShrinkTextSize(holder.itemTxt1Up, this.mColumnWidth, getContent(nameText), this.mMaxFondSize, this.mMinFondSize);
    holder.itemTxt1Down.setText(getContent(codeText));
    TextViewUtil.setAndShrinkTextSize(holder.itemTxt2, this.mPriceWidth, getContent(col2Text), this.mMaxFondSize, this.mMinFondSize);
    TextViewUtil.setAndShrinkTextSize(holder.itemTxt3, this.mColumnWidth, getContent(col3Text), this.mMaxFondSize, this.mMinFondSize);
    TextViewUtil.setAndShrinkTextSize(holder.itemTxt4, this.mColumnWidth, getContent(col4Text), this.mMaxFondSize, this.mMinFondSize);
  }

  /**
   * Counts header rows too, and keeps its last value until an update method sets it again.
   */
  @Override
  public int getCount()
  {
    return this.mSize;
  }

  /**
   * Returns the current tab's flattened row, which at a header position is the empty placeholder;
   * negative or out-of-range positions and any other tab give null.
   */
  @Override
  public Object getItem(int position)
  {
    if (position < 0)
      return null;
    if (this.mMarketTab == 0)
    {
      if ((this.mHSItemData != null) && (position < this.mHSItemData.size()))
        return this.mHSItemData.get(position);
    }
    else if (this.mMarketTab == 2)
    {
      if ((this.mHKItemData != null) && (position < this.mHKItemData.size()))
        return this.mHKItemData.get(position);
    }
    return null;
  }

  /**
   * Every row reports id 0.
   */
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  /**
   * A row is a header exactly when its position is stored in mHeaderPosList; the -1 slots never
   * match, because positions start at 0.
   */
  @Override
  public int getItemViewType(int position)
  {
    if (this.mHeaderPosList.contains(Integer.valueOf(position)))
      return 0;
    return 1;
  }

  /**
   * Reuses convertView when the ListView supplies one of the same view type and rebinds it through
   * its cached holder; the tag check skips binding when the tag is not the expected holder.
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    int viewType = getItemViewType(position);
    if (viewType == 0)
    {
      if (convertView == null)
        convertView = getHeaderView();
      if ((convertView.getTag() instanceof ViewHolderHeader))
        updateHeaderView(position, (ViewHolderHeader)convertView.getTag());
    }
    else if (viewType == 1)
    {
      if (convertView == null)
        convertView = getItemView();
      if ((convertView.getTag() instanceof ViewHolderItem))
        updateItemView(position, (ViewHolderItem)convertView.getTag());
    }
    if (convertView == null)
      throw new NullPointerException("IPOListViewAdapter getView() return null when: " + position + "/" + getCount());
    return convertView;
  }

  @Override
  public int getViewTypeCount()
  {
    return 2;
  }

  /**
   * Header rows are disabled, so item clicks reach stock rows only.
   */
  @Override
  public boolean isEnabled(int position)
  {
    return !this.mHeaderPosList.contains(Integer.valueOf(position));
  }

  /**
   * Handles the header button. Without login it starts the login flow and stops; otherwise it
   * reports an event and opens TransactionInitActivity with invoke_from_type 3. The inflater's
   * context is cast to Activity, so the adapter must be built with an Activity context.
   */
  @Override
  public void onClick(View view)
  {
    PortfolioLogin login = (PortfolioLogin)ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
    if (!login.isLoggedIn())
    {
      login.doLoginAction(this.mInflater.getContext(), 1);
      return;
    }
    CBossReporter.reportEventName("market_stockapply");
    Bundle bundle = new Bundle();
    bundle.putInt("invoke_from_type", 3);
    TPActivityHelper.showActivity((Activity)this.mInflater.getContext(), TransactionInitActivity.class, bundle);
  }

  /**
   * Replaces the adapter's data for a tab. The header list is recreated first because both update
   * methods append to it, and data must match the tab's detail type or the cast throws
   * ClassCastException. Nothing here calls notifyDataSetChanged, so the list shows the new rows
   * only once that is called.
   */
  public void setData(int marketTab, Object data)
  {
    this.mMarketTab = marketTab;
    if (this.mHeaderPosList != null)
    {
      this.mHeaderPosList.clear();
      this.mHeaderPosList = null;
    }
    this.mHeaderPosList = new ArrayList();
    if (marketTab == 0)
      updateHSData((CNewStockData.CIPOHSDetailData)data);
    // Leaves after the HS build for tab 0, and at once for any tab other than 0 and 2.
    while (marketTab != 2)
      return;
    updateHKData((CNewStockData.CIPOHKDetailData)data);
  }

  /**
   * Views of a header row, looked up once in getHeaderView and kept as the row's tag.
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
   * Views of a stock row, looked up once in getItemView and kept as the row's tag.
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
