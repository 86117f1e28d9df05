/*
 * Sortable column header for a holding list. Three HolderItem entries, for cgs, zb and jmr, each
 * keep a sort state and a triangle icon. A tap selects that column, turning the other two to
 * unsorted, and then notifies the listener. The listener reads getOrderSort and getOrderType for
 * request parameters, or the ForRouter variants for text labels. zb starts selected in descending
 * order.
 */
package com.tencent.portfolio.market.hgt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class HGTCcBangHeader
  extends LinearLayout
{
  /**
   * Defaults returned when no column has a sort state.
   */
  public static final String K_SORT = "zb";
  public static final String K_TYPE = "desc";
  public TextView mDate;
  private HGTCcBangHeader.IHeaderClickInterface mHeaderClickInterface;
  /**
   * One entry per column; mOrderType 0 means unsorted, 1 descending and 2 ascending, as
   * updateTriangle's icons and getSortTypeStr show.
   */
  private HGTCcBangHeader.HolderItem mHeaderCgs = new HGTCcBangHeader.HolderItem();
  private HGTCcBangHeader.HolderItem mHeaderJmr = new HGTCcBangHeader.HolderItem();
  private HGTCcBangHeader.HolderItem mHeaderZb = new HGTCcBangHeader.HolderItem();
  
  public HGTCcBangHeader(Context context)
  {
    this(context, null);
  }
  
  public HGTCcBangHeader(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // initView must run before initData, because setSelect calls updateTriangle, which uses the
    // mTriangle views that initView assigns.
    initView(context);
    initData();
  }
  
  private void initData()
  {
    this.mHeaderCgs.mOrderSort = "cgs";
    this.mHeaderZb.mOrderSort = "zb";
    this.mHeaderJmr.mOrderSort = "jmr";
    this.mHeaderZb.setSelect();
  }
  
  private void initView(Context context)
  {
    LayoutInflater.from(context).inflate(R.layout.market_hgt_header_ccbang, this, true);
    this.mDate = ((TextView)findViewById(R.id.hgt_header_date));
    this.mHeaderCgs.mTriangle = ((ImageView)findViewById(R.id.header_triangle2));
    this.mHeaderZb.mTriangle = ((ImageView)findViewById(R.id.header_triangle3));
    this.mHeaderJmr.mTriangle = ((ImageView)findViewById(R.id.header_triangle4));
    // Each column tap selects that column and unselects the other two; the listener is optional
    // and may be null.
    findViewById(R.id.header_layout2).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        HGTCcBangHeader.this.mHeaderCgs.setSelect();
        HGTCcBangHeader.this.mHeaderZb.setUnSelect();
        HGTCcBangHeader.this.mHeaderJmr.setUnSelect();
        if (HGTCcBangHeader.this.mHeaderClickInterface != null) {
          HGTCcBangHeader.this.mHeaderClickInterface.onCcBHeaderClick();
        }
      }
    });
    findViewById(R.id.header_layout3).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        HGTCcBangHeader.this.mHeaderCgs.setUnSelect();
        HGTCcBangHeader.this.mHeaderZb.setSelect();
        HGTCcBangHeader.this.mHeaderJmr.setUnSelect();
        if (HGTCcBangHeader.this.mHeaderClickInterface != null) {
          HGTCcBangHeader.this.mHeaderClickInterface.onCcBHeaderClick();
        }
      }
    });
    findViewById(R.id.header_layout4).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        HGTCcBangHeader.this.mHeaderCgs.setUnSelect();
        HGTCcBangHeader.this.mHeaderZb.setUnSelect();
        HGTCcBangHeader.this.mHeaderJmr.setSelect();
        if (HGTCcBangHeader.this.mHeaderClickInterface != null) {
          HGTCcBangHeader.this.mHeaderClickInterface.onCcBHeaderClick();
        }
      }
    });
  }
  
  /**
   * Checks the columns in the order cgs, zb, jmr and returns the first one with a nonzero state;
   * taps leave only one selected, and "zb" is the fallback.
   */
  public String getOrderSort()
  {
    if (this.mHeaderCgs.mOrderType != 0) {
      return this.mHeaderCgs.mOrderSort;
    }
    if (this.mHeaderZb.mOrderType != 0) {
      return this.mHeaderZb.mOrderSort;
    }
    if (this.mHeaderJmr.mOrderType != 0) {
      return this.mHeaderJmr.mOrderSort;
    }
    return "zb";
  }
  
  /**
   * Same checking order, but returns the column's text label; the fallback matches the zb label.
   */
  public String getOrderSortForRouter()
  {
    if (this.mHeaderCgs.mOrderType != 0) {
      return "持股数";
    }
    if (this.mHeaderZb.mOrderType != 0) {
      return "持股比例";
    }
    if (this.mHeaderJmr.mOrderType != 0) {
      return "净买入";
    }
    return "持股比例";
  }
  
  public String getOrderType()
  {
    if (this.mHeaderCgs.mOrderType != 0) {
      return this.mHeaderCgs.getSortTypeStr();
    }
    if (this.mHeaderZb.mOrderType != 0) {
      return this.mHeaderZb.getSortTypeStr();
    }
    if (this.mHeaderJmr.mOrderType != 0) {
      return this.mHeaderJmr.getSortTypeStr();
    }
    return "desc";
  }
  
  /**
   * Gives "descend" or "ascend" for the selected column, with "descend" when none is selected.
   */
  public String getOrderTypeForRouter()
  {
    if (this.mHeaderCgs.mOrderType != 0) {
      return this.mHeaderCgs.getSortTypeStrForRouter();
    }
    if (this.mHeaderZb.mOrderType != 0) {
      return this.mHeaderZb.getSortTypeStrForRouter();
    }
    if (this.mHeaderJmr.mOrderType != 0) {
      return this.mHeaderJmr.getSortTypeStrForRouter();
    }
    return "descend";
  }
  
  public void setmHeaderClickInterface(HGTCcBangHeader.IHeaderClickInterface headerClickInterface)
  {
    this.mHeaderClickInterface = headerClickInterface;
  }
  
  public void updateDate(String date)
  {
    this.mDate.setText(date);
  }
  
  /**
   * Called after the tapped column's state has changed, so the getters already return the new
   * sort.
   */
  public static abstract interface IHeaderClickInterface
  {
    public abstract void onCcBHeaderClick();
  }
  
  private class HolderItem
  {
    int mOrderType = 0;
    public String mOrderSort;
    ImageView mTriangle;
    
    private void updateTriangle()
    {
      Drawable drawable;
      if (1 == this.mOrderType) {
        drawable = SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_down_sort);
      } else if (2 == this.mOrderType) {
        drawable = SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_up_sort);
      } else {
        drawable = SkinResourcesUtils.getDrawable(R.drawable.my_groups_triangle_un_sort);
      }
      this.mTriangle.setImageDrawable(drawable);
    }
    
    public String getSortTypeStr()
    {
      int orderType = this.mOrderType;
      if (1 == orderType) {
        return "desc";
      }
      if (2 == orderType) {
        return "asc";
      }
      return "desc";
    }
    
    public String getSortTypeStrForRouter()
    {
      int orderType = this.mOrderType;
      if (1 == orderType) {
        return "descend";
      }
      if (2 == orderType) {
        return "ascend";
      }
      return "desc";
    }
    
    /**
     * A descending column (1) flips to ascending (2); an unsorted or ascending column becomes
     * descending. So taps on one column go descending, then ascending, then descending again.
     */
    public void setSelect()
    {
      if (1 == this.mOrderType) {
        this.mOrderType = 2;
      } else {
        this.mOrderType = 1;
      }
      updateTriangle();
    }
    
    public void setUnSelect()
    {
      this.mOrderType = 0;
      updateTriangle();
    }
  }
}
