/*
 * Builds and drives a bottom tab bar: a horizontal LinearLayout of equally weighted cells,
 * inflated from a titles array named in the layout attributes, each tagged with its own index.
 * Taps go through onClick. A tap on another tab switches to it through setSelectedIndex. A tap on
 * the tab already selected uses a short TPTimer to tell a single tap (selectedTabRefresh) from a
 * double tap (doubleClickSameTab). The same cells are reached by index for red dots, number badges
 * and the red envelope icon on the markets tab, and each of their visibility changes passes
 * through setDotVisibility so a RedDotChangedListener sees it. A three-step refresh animation
 * (begin GIF, rotating icon, end GIF) plays on the my-stocks and markets tabs, with GIFs picked by
 * skin.
 */
package com.tencent.portfolio.common.control;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPSmoothMovingRunnable;
import com.tencent.foundation.framework.TPTimer;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.AppRunningStatus;
import com.tencent.portfolio.operation.bumpyenvelope.EnvelopeReqCallBack;
import com.tencent.portfolio.operation.bumpyenvelope.IconLoader;
import com.tencent.portfolio.operation.bumpyenvelope.RedEnvelopeTabUtils;
import com.tencent.portfolio.skin.SkinConfig;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Is the click listener set on every cell and the callback handed to each TPSmoothMovingRunnable
 * it starts.
 */
public class BottomTabbar extends LinearLayout
  implements View.OnClickListener, TPSmoothMovingRunnable.SmoothMovingCallback, EnvelopeReqCallBack
{
  private static final String GIF_ICON_TAG = "gif_icon_tag";
  /**
   * Taps on the selected tab closer together than this many milliseconds count as a double tap;
   * onClick compares against the literal 300L.
   */
  private static final long MIN_CLICK_INTERVAL = 300L;
  private static final String ORIGIN_TEXT_TAG = "origin_text_tag";
  private static final String REFRESH_ICON_TAG = "refresh_icon_tag";
  private static final String TAG = "BottomTabbar";
  /**
   * Value given to TPTimer.startTimer in resetTimer, which passes the literal 0.3F.
   */
  private static final float TIMER_CHECK = 0.3F;
  /**
   * Tags let badge code find the number view and the dot view with findViewWithTag instead of ids.
   */
  private static final String pointNum_view_tag = "pointNum_view_tag";
  private static final String point_view_tag = "point_view_tag";
  /**
   * Per-index flag, created on first write, telling whether the red envelope icon currently
   * occupies that cell's dot view; while it is true, setItemPromote leaves the dot alone.
   */
  private SparseBooleanArray itemShowHuoDongIcon;
  private boolean mBottomBarNewYear = false;
  /**
   * Both lists receive the same cell objects in the same order in initToolsBar, so an index means
   * the same tab in either; selection code reads mCellBtnList, badge code reads mCellList.
   */
  private ArrayList<RelativeLayout> mCellBtnList = new ArrayList<>();
  private ArrayList<RelativeLayout> mCellList = new ArrayList<>();
  private TPTimer mClickTimer;
  private Handler mHandler = null;
  private BottomTabbar.SelectChangedListener mListener = null;
  /**
   * Uptime of the previous tap on the already selected tab; taps that switch tabs do not update
   * it.
   */
  private long mLastClickTime;
  private BottomTabbar.RedDotChangedListener mRedDotListener = null;
  /**
   * 999999 stands for no selection: it lies outside any cell range, so the first setSelectedIndex
   * never matches it and smoothMovingMaskTo rejects it as a from-index.
   */
  private int mSelectIndex = 999999;
  /**
   * The mask animation in flight, if any; dropped when a new one starts or when it reports
   * completion.
   */
  private TPSmoothMovingRunnable mSmoothRun = null;
  private boolean mSelectWithAnimation = true;
  /**
   * Set while the refresh animation runs on the my-stocks (group) or markets (quote) tab;
   * startPropertyAnim will not start another run on that tab while its flag is set.
   */
  private boolean iconGroupAnimation = false;
  private boolean iconQuoteAnimation = false;
  /**
   * Consumed by the first startPropertyAnim call, which then returns without animating.
   */
  private boolean isFirstAnimation = true;
  private int selectedTxtColor;
  private int unselectTxtColor;

  /**
   * Builds no cells, because only the attribute constructors call initToolsBar; a bar made this
   * way has empty lists, so the index-based methods find nothing.
   */
  public BottomTabbar(Context context)
  {
    super(context);
    this.mHandler = new Handler();
  }

  public BottomTabbar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    // initToolsBar runs before mHandler exists; it selects without animation, so
    // smoothMovingMaskTo, which posts to mHandler, is not reached during construction.
    initToolsBar(context, attrs);
    this.mHandler = new Handler();
  }

  public BottomTabbar(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initToolsBar(context, attrs);
    this.mHandler = new Handler();
  }

  /**
   * Reads styleable attribute 3 as the titles array resource and attribute 1 as the initial index
   * (default 0), then inflates one cell per title and gives each its tags, title, glyph strings
   * and, in New Year mode, a pressed-state activity picture.
   */
  protected void initToolsBar(Context context, AttributeSet attrs)
  {
    // New Year mode is read once here from AppRunningStatus; later changes to that flag do not
    // reach an existing bar.
    this.mBottomBarNewYear = AppRunningStatus.mBottomBarNewYear;
    TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BottomTabbar);
    LayoutInflater inflater = LayoutInflater.from(context);
    int titlesResId = styledAttributes.getResourceId(3, -1);
    if (titlesResId != -1)
    {
      int count = 0;
      TypedArray titles;
      try
      {
        // If the titles resource is not found, count stays 0, no cells are built, and titles stays
        // null so it is not recycled.
        titles = context.getResources().obtainTypedArray(titlesResId);
        count = titles.length();
      }
      catch (Resources.NotFoundException e)
      {
        titles = null;
      }
      for (int index = 0; index < count; index++)
      {
        RelativeLayout cell = (RelativeLayout)inflater.inflate(R.layout.portfolio_tabbar_btn, null);
        // Added to mCellList before its subviews are tagged and to mCellBtnList afterwards; both
        // lists end up holding the same object.
        this.mCellList.add(cell);
        ((ImageView)cell.findViewById(R.id.portfolio_bottom_bar_refresh_icon)).setTag("refresh_icon_tag");
        ((GifImageView)cell.findViewById(R.id.portfolio_bottom_bar_refresh_gif)).setTag("gif_icon_tag");
        TextView titleView = (TextView)cell.findViewById(R.id.tv_chn);
        // The tags let later code locate these subviews with findViewWithTag.
        titleView.setTag("origin_text_tag");
        titleView.setText(titles.getString(index));
        // The activity picture is chosen by tab index here, but setSelectedIndex makes it visible
        // only on the selected cell.
        if (this.mBottomBarNewYear)
        {
          ImageView huoDongIcon = (ImageView)cell.findViewById(R.id.portfolio_bottom_bar_huodong_icon);
          if (index == QQStockActivity.FRAGMENT_INDEX_MYSTOCKS)
          {
            huoDongIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_zixuan_icon_pressed));
          }
          else if (index == QQStockActivity.FRAGMENT_INDEX_NEWS)
          {
            // The news tab has an alternate picture when the B-test flag is set; the same flag
            // picks the news glyph strings below.
            if (AppRunningStatus.mIsBTest)
              huoDongIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_news_b_icon_pressed));
            else
              huoDongIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_news_icon_pressed));
          }
          else if (index == QQStockActivity.FRAGMENT_INDEX_TRADE)
          {
            huoDongIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_trade_icon_pressed));
          }
          else if (index == QQStockActivity.FRAGMENT_INDEX_MARKETS)
          {
            huoDongIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_hangqing_icon_pressed));
          }
          else if (index == QQStockActivity.FRAGMENT_INDEX_COMMUNITY)
          {
            huoDongIcon.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.group_community_icon_pressed));
          }
        }
        // Each icon gets a normal and a selected string resource; which one shows follows the
        // cell's selected state.
        BottomTabbarIconView iconView = (BottomTabbarIconView)cell.findViewById(R.id.portfolio_bottombar_img_icon);
        if (index == QQStockActivity.FRAGMENT_INDEX_MYSTOCKS)
        {
          iconView.setTextNormal(R.string.stock_tabbar_0);
          iconView.setTextPress(R.string.stock_tabbar_0_selected);
        }
        else if (index == QQStockActivity.FRAGMENT_INDEX_NEWS)
        {
          if (AppRunningStatus.mIsBTest)
          {
            iconView.setTextNormal(R.string.stock_tabbar_2_b);
            iconView.setTextPress(R.string.stock_tabbar_2_b_selected);
          }
          else
          {
            iconView.setTextNormal(R.string.stock_tabbar_2);
            iconView.setTextPress(R.string.stock_tabbar_2_selected);
          }
        }
        else if (index == QQStockActivity.FRAGMENT_INDEX_TRADE)
        {
          iconView.setTextNormal(R.string.stock_tabbar_3);
          iconView.setTextPress(R.string.stock_tabbar_3_selected);
        }
        else if (index == QQStockActivity.FRAGMENT_INDEX_MARKETS)
        {
          iconView.setTextNormal(R.string.stock_tabbar_1);
          iconView.setTextPress(R.string.stock_tabbar_1_selected);
        }
        else if (index == QQStockActivity.FRAGMENT_INDEX_COMMUNITY)
        {
          iconView.setTextNormal(R.string.stock_tabbar_4_licai);
          iconView.setTextPress(R.string.stock_tabbar_4_licai_selected);
          titleView.setText("理财");
        }
        ((ImageView)cell.findViewById(R.id.smallRedDot)).setTag("point_view_tag");
        ((TextView)cell.findViewById(R.id.smallRedDotNum)).setTag("pointNum_view_tag");
        // The Integer tag is the cell's index; onClick casts it back to learn which tab was
        // tapped.
        cell.setTag(Integer.valueOf(index));
        cell.setOnClickListener(this);
        this.mCellBtnList.add(cell);
        // Width 0 with weight 1.0 splits the bar evenly between all cells; a MATCH_PARENT height fills the
        // bar.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1.0F;
        addView(cell, layoutParams);
      }
      // Colours and background are applied once here for the current skin and New Year mode.
      onThemeUpdate();
      if (titles != null)
        titles.recycle();
    }
    // The initial selection has no animation; no listener can be registered yet, so notify has no
    // one to reach.
    setSelectedIndex(styledAttributes.getInteger(1, 0), false, true);
    styledAttributes.recycle();
  }

  /**
   * Example of a double tap: taps on the selected tab at uptime 1000 and 1200 give an interval of
   * 200, below 300, so the second tap cancels the pending refresh and reports doubleClickSameTab;
   * a lone tap lets the timer fire and report selectedTabRefresh.
   */
  public void onClick(View view)
  {
    Integer tag = (Integer)view.getTag();
    // A tap on the markets tab while it shows the red envelope icon records today's click, which
    // hides the icon until tomorrow.
    if ((tag.intValue() == QQStockActivity.FRAGMENT_INDEX_MARKETS) && (isHuoDongIconShow(tag.intValue())))
      RedEnvelopeTabUtils.INSTANCE.setDayIconClick();
    long l = SystemClock.uptimeMillis();
    QLog.d("BottomTabbar", "BottomTabbar 点击：" + l);
    if (this.mSelectIndex == tag.intValue())
    {
      // The timer is restarted first and then, on a double tap, killed at once by stoptimer below,
      // so no refresh follows a double tap.
      resetTimer(tag.intValue());
      l = SystemClock.uptimeMillis();
      long interval = l - this.mLastClickTime;
      this.mLastClickTime = l;
      if (interval < 300L)
      {
        l = SystemClock.uptimeMillis();
        QLog.d("BottomTabbar", "BottomTabbar 双击：" + l);
        stoptimer();
        if (this.mListener != null)
          this.mListener.doubleClickSameTab(this);
      }
    }
    else
    {
      l = SystemClock.uptimeMillis();
      QLog.d("BottomTabbar", "BottomTabbar 单击：" + l);
      // notify is true, so the listener may veto the switch.
      setSelectedIndex(tag.intValue(), false, true);
    }
  }

  /**
   * Stops any pending timer first, so at most one tick is outstanding; the tick re-selects the
   * same index, which takes the selectedTabRefresh path in setSelectedIndex, then discards the
   * timer.
   */
  private void resetTimer(final int index)
  {
    long l = SystemClock.uptimeMillis();
    QLog.d("BottomTabbar", "BottomTabbar 重置定时器：" + l);
    stoptimer();
    this.mClickTimer = new TPTimer(new TPTimer.TPTimerCallBack()
    {
      public void timeTicked(TPTimer timer)
      {
        long l = SystemClock.uptimeMillis();
        QLog.d("BottomTabbar", "BottomTabbar 执行定时器：" + l);
        BottomTabbar.this.setSelectedIndex(index, false, true);
        BottomTabbar.this.stoptimer();
      }
    });
    this.mClickTimer.startTimer(0.3F);
  }

  /**
   * Only logs when no timer is pending.
   */
  private void stoptimer()
  {
    long l = SystemClock.uptimeMillis();
    QLog.d("BottomTabbar", "BottomTabbar 关闭定时器：" + l);
    if (this.mClickTimer != null)
    {
      this.mClickTimer.stopTimer();
      this.mClickTimer = null;
    }
  }

  /**
   * Stops any running mask animation, then posts a new one if both indices are valid cells.
   * Example: width 1080 with 5 cells gives cellWidth 216, so moving from index 1 to index 3 runs
   * from 216 to 648. An out-of-range from-index, such as the 999999 sentinel, means no animation.
   */
  private void smoothMovingMaskTo(int fromIndex, int toIndex)
  {
    if (this.mSmoothRun != null)
    {
      this.mSmoothRun.stop();
      this.mSmoothRun = null;
    }
    int i = this.mCellBtnList.size();
    if ((fromIndex >= 0) && (fromIndex < i) && (toIndex >= 0) && (toIndex < i))
    {
      // Integer division, so any remainder pixels are not spread over the cells.
      int cellWidth = getWidth() / i;
      this.mSmoothRun = new TPSmoothMovingRunnable(this.mHandler, fromIndex * cellWidth, cellWidth * toIndex, this);
      this.mHandler.post(this.mSmoothRun);
    }
  }

  /**
   * Resets to the no-selection sentinel and shows every cell's normal glyph, so the next
   * setSelectedIndex, even to the index selected before, is treated as a change.
   */
  public void clearSelectedIndex()
  {
    this.mSelectIndex = 999999;
    int j = this.mCellBtnList.size();
    for (int i = 0; i < j; i++)
    {
      RelativeLayout cell = (RelativeLayout)this.mCellBtnList.get(i);
      cell.setSelected(false);
      cell.findViewById(R.id.portfolio_bottom_bar_huodong_icon).setVisibility(View.GONE);
      cell.findViewById(R.id.portfolio_bottombar_img_icon).setVisibility(View.VISIBLE);
    }
    requestLayout();
  }

  /**
   * Same index: only reports selectedTabRefresh, and only when notify is set. Out-of-range index:
   * ignored. Otherwise updates the selected state and icon visibility on every cell, stores the
   * new index, animates the mask or requests layout, and finally asks the listener.
   */
  public void setSelectedIndex(int index, boolean withAnimation, boolean notify)
  {
    QLog.d("BottomTabbar", "setSelectedIndex begin index:" + index);
    if (this.mSelectIndex == index)
    {
      if ((this.mListener == null) || (!notify))
        return;
      this.mListener.selectedTabRefresh(this);
      return;
    }
    int j = this.mCellBtnList.size();
    // This range check comes after the same-index test, so an index equal to the current one, the
    // sentinel included, takes the refresh path.
    if ((index < 0) || (index >= j))
      return;
    for (int k = 0; k < j; k++)
    {
      RelativeLayout cell = (RelativeLayout)this.mCellBtnList.get(k);
      if (index == k)
      {
        cell.setSelected(true);
        // In New Year mode the selected cell swaps its glyph for the activity picture; unselected
        // cells always show the glyph.
        if (this.mBottomBarNewYear)
        {
          cell.findViewById(R.id.portfolio_bottom_bar_huodong_icon).setVisibility(View.VISIBLE);
          cell.findViewById(R.id.portfolio_bottombar_img_icon).setVisibility(View.GONE);
        }
        else
        {
          cell.findViewById(R.id.portfolio_bottom_bar_huodong_icon).setVisibility(View.GONE);
          cell.findViewById(R.id.portfolio_bottombar_img_icon).setVisibility(View.VISIBLE);
        }
      }
      else
      {
        cell.setSelected(false);
        cell.findViewById(R.id.portfolio_bottom_bar_huodong_icon).setVisibility(View.GONE);
        cell.findViewById(R.id.portfolio_bottombar_img_icon).setVisibility(View.VISIBLE);
      }
    }
    // previousIndex feeds both the mask animation's start position and the rollback; the rollback
    // passes notify false, so the listener is not asked a second time.
    int previousIndex = this.mSelectIndex;
    this.mSelectIndex = index;
    this.mSelectWithAnimation = withAnimation;
    // The mask slides from the old cell, kept in previousIndex, to the newly selected one.
    if (withAnimation)
      smoothMovingMaskTo(previousIndex, index);
    else
      requestLayout();
    // a listener that rejects the change restores the previous selection
    if ((notify) && (this.mListener != null) && (!this.mListener.selectedIndexChanged(this, index)))
      setSelectedIndex(previousIndex, false, false);
    QLog.d("BottomTabbar", "setSelectedIndex end index:" + index);
  }

  /**
   * Switches the fund tab's icon to the ETF glyphs (while the user holds ETF) or back to the
   * default wealth-management ones; the selected/normal choice follows the cell's state as before.
   */
  public void setFundTabShowIcon(boolean showEtfIcon)
  {
    // The fund tab is the cell at FRAGMENT_INDEX_COMMUNITY; the bounds check covers a bar with
    // fewer cells.
    int index = QQStockActivity.FRAGMENT_INDEX_COMMUNITY;
    if ((index < 0) || (index >= this.mCellBtnList.size()))
      return;
    BottomTabbarIconView iconView = (BottomTabbarIconView)((RelativeLayout)this.mCellBtnList.get(index)).findViewById(R.id.portfolio_bottombar_img_icon);
    iconView.setTextNormal(showEtfIcon ? R.string.stock_tabbar_4_etf : R.string.stock_tabbar_4_licai);
    iconView.setTextPress(showEtfIcon ? R.string.stock_tabbar_4_etf_selected : R.string.stock_tabbar_4_licai_selected);
    // Asks the view to recompute its drawable state after its strings change.
    iconView.refreshDrawableState();
  }

  /**
   * Returns 999999 when nothing is selected.
   */
  public int selectedIndex()
  {
    return this.mSelectIndex;
  }

  public void notifyUpdateMovingPosition(int position)
  {
  }

  /**
   * Called by the running TPSmoothMovingRunnable when it finishes; dropping the reference leaves
   * the next smoothMovingMaskTo nothing to stop.
   */
  public void notifyMovingComplete()
  {
    this.mSmoothRun = null;
  }

  public int getItemCount()
  {
    return this.mCellBtnList.size();
  }

  /**
   * Returns null for an index at or past the end; the lists are assigned once at construction and
   * never set to null.
   */
  public View getCellView(int index)
  {
    if ((this.mCellBtnList != null) && (index < this.mCellBtnList.size()))
      return (View)this.mCellBtnList.get(index);
    return null;
  }

  // Callers' name for getCellView.
  public View getTargetSubItem(int index)
  {
    return getCellView(index);
  }

  /**
   * Only one listener is kept; a new one replaces the old.
   */
  public void setOnSelectedChangedListener(BottomTabbar.SelectChangedListener listener)
  {
    this.mListener = listener;
  }

  /**
   * Shows or hides a cell's small red dot; visibility takes View constants (0 is VISIBLE). It does
   * nothing while the red envelope icon uses the same view. When showing, it resets the view to
   * the dot image, a 6-dip square and a 5-dip top margin, undoing the size onDataChanged set for
   * the envelope picture.
   */
  public void setItemPromote(int index, int visibility)
  {
    if ((this.mCellList == null) || (this.mCellList.size() <= 0) || (isHuoDongIconShow(index)))
      return;
    RelativeLayout cell = (RelativeLayout)this.mCellList.get(index);
    ImageView dotView = (ImageView)cell.findViewWithTag("point_view_tag");
    if (dotView != null)
    {
      setDotVisibility(dotView, index, visibility);
      if (visibility == 0)
      {
        dotView.setImageResource(R.drawable.common_red_dot);
        int dotSize = JarEnv.dip2pix(6.0F);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dotView.getLayoutParams();
        layoutParams.width = dotSize;
        layoutParams.height = dotSize;
        layoutParams.topMargin = JarEnv.dip2pix(5.0F);
        // The margin depends on the cell width and the index; see getRedpointRightMargin.
        layoutParams.rightMargin = getRedpointRightMargin(index);
        dotView.setLayoutParams(layoutParams);
      }
    }
  }

  /**
   * Sets the number badge's text and visibility; unlike setItemPromote, the red envelope icon does
   * not suppress it.
   */
  public void setImtePromoteNum(int index, String text, int visibility)
  {
    if ((this.mCellList == null) || (this.mCellList.size() <= 0))
      return;
    RelativeLayout cell = (RelativeLayout)this.mCellList.get(index);
    TextView numView = (TextView)cell.findViewWithTag("pointNum_view_tag");
    if (numView != null)
    {
      setDotVisibility(numView, index, visibility);
      numView.setText(text);
    }
  }

  /**
   * True when either the dot view or the number view of the cell is VISIBLE; that includes the dot
   * view while it shows the red envelope picture.
   */
  public boolean isHaveRedDotOrRedNum(int index)
  {
    if ((this.mCellList == null) || (this.mCellList.size() <= 0))
      return false;
    RelativeLayout cell = (RelativeLayout)this.mCellList.get(index);
    ImageView dotView = (ImageView)cell.findViewWithTag("point_view_tag");
    if ((dotView != null) && (dotView.getVisibility() == View.VISIBLE))
      return true;
    TextView numView = (TextView)cell.findViewWithTag("pointNum_view_tag");
    if ((numView != null) && (numView.getVisibility() == View.VISIBLE))
      return true;
    return false;
  }

  /**
   * Half the cell width minus an index-dependent offset: 15 dip for index 4, 14 for index 2, 13
   * otherwise. Before layout the cell width is 0, so a fifth of the screen width stands in.
   * Example: width 216 px with dip2pix(13.0F) returning 39 gives 108 - 39 = 69.
   */
  private int getRedpointRightMargin(int index)
  {
    View cell = (View)this.mCellList.get(index);
    int width = cell != null ? cell.getWidth() : 0;
    if (width == 0)
      width = (int)(JarEnv.sScreenWidth / 5.0F);
    JarEnv.dip2pix(16.0F);
    int offset;
    if (index == 4)
      offset = JarEnv.dip2pix(15.0F);
    else if (index == 2)
      offset = JarEnv.dip2pix(14.0F);
    else
      offset = JarEnv.dip2pix(13.0F);
    return width / 2 - offset;
  }

  /**
   * Same width fallback as getRedpointRightMargin, but with a fixed 23-dip offset; it places the
   * larger envelope picture.
   */
  private int getPromoteRightMargin(int index)
  {
    View cell = (View)this.mCellList.get(index);
    int width = cell != null ? cell.getWidth() : 0;
    if (width == 0)
      width = (int)(JarEnv.sScreenWidth / 5.0F);
    return width / 2 - JarEnv.dip2pix(23.0F);
  }

  /**
   * Red envelope data or icon state changed: the markets tab shows the envelope picture
   * (IconLoader.hangqingTabIcon) in its dot slot, at the promote position, while
   * RedEnvelopeTabUtils allows it; red-dot updates for the tab wait until it is gone.
   */
  public void onDataChanged()
  {
    // Only the markets cell carries the envelope icon, and it reuses that cell's dot view to show
    // it.
    int index = QQStockActivity.FRAGMENT_INDEX_MARKETS;
    if ((this.mCellList == null) || (index < 0) || (index >= this.mCellList.size()))
      return;
    ImageView dotView = (ImageView)((RelativeLayout)this.mCellList.get(index)).findViewWithTag("point_view_tag");
    if (dotView == null)
      return;
    // When the icon may show, Glide loads it into the dot view, which is resized to an 18-dip
    // square with a 2-dip top margin; setItemPromote restores the dot size once the icon is gone.
    if (RedEnvelopeTabUtils.INSTANCE.canShowTapIcon())
    {
      setHuoDongIconShow(index, true);
      Glide.with(getContext()).load(IconLoader.INSTANCE.getHangqingTabIcon()).into(dotView);
      int iconSize = JarEnv.dip2pix(18.0F);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)dotView.getLayoutParams();
      layoutParams.width = iconSize;
      layoutParams.height = iconSize;
      layoutParams.topMargin = JarEnv.dip2pix(2.0F);
      layoutParams.rightMargin = getPromoteRightMargin(index);
      dotView.setLayoutParams(layoutParams);
      setDotVisibility(dotView, index, 0);
    }
    else if (isHuoDongIconShow(index))
    {
      // Only an icon that was shown gets cleared: Glide's request on the view is cleared and the
      // view set to 8 (GONE), which leaves the dot view free for setItemPromote again.
      setHuoDongIconShow(index, false);
      Glide.with(getContext()).clear(dotView);
      setDotVisibility(dotView, index, 8);
    }
  }

  /**
   * The array is created on first write; isHuoDongIconShow treats a missing array or key as false.
   */
  private void setHuoDongIconShow(int index, boolean show)
  {
    if (this.itemShowHuoDongIcon == null)
      this.itemShowHuoDongIcon = new SparseBooleanArray();
    this.itemShowHuoDongIcon.put(index, show);
  }

  public boolean isHuoDongIconShow(int index)
  {
    if (this.itemShowHuoDongIcon != null)
      return this.itemShowHuoDongIcon.get(index, false);
    return false;
  }

  /**
   * Hides or shows the whole cell; the cell stays in both lists, so indices do not shift, and in
   * the LinearLayout a GONE cell's width goes to the other weighted cells.
   */
  public void setItemVisibility(int index, int visibility)
  {
    if ((this.mCellList == null) || (index < 0) || (index >= this.mCellList.size()))
      return;
    ((RelativeLayout)this.mCellList.get(index)).setVisibility(visibility);
  }

  /**
   * Reapplies skin colours and the bar background. New Year mode uses its own title colour, a
   * colour state list for the glyph and its own background; otherwise title and glyph both take
   * the plain toolbar colour.
   */
  public void onThemeUpdate()
  {
    int i;
    int j;
    int k;
    if (this.mBottomBarNewYear)
    {
      i = this.mCellBtnList.size();
      for (j = 0; j < i; j++)
      {
        RelativeLayout cell = (RelativeLayout)this.mCellBtnList.get(j);
        ((TextView)cell.findViewById(R.id.tv_chn)).setTextColor(SkinResourcesUtils.getColor(R.color.toolsbar_txt_new_year_color));
        ((TextView)cell.findViewById(R.id.portfolio_bottombar_img_icon)).setTextColor(SkinResourcesUtils.getColorStateList(R.color.protfilit_tabbar_btn_unleceted));
      }
      setBackground(SkinResourcesUtils.getDrawable(R.drawable.group_bottom_new_year_bg));
    }
    else
    {
      i = this.mCellBtnList.size();
      for (k = 0; k < i; k++)
      {
        RelativeLayout cell = (RelativeLayout)this.mCellBtnList.get(k);
        ((TextView)cell.findViewById(R.id.tv_chn)).setTextColor(SkinResourcesUtils.getColor(R.color.toolsbar_txt_color));
        ((TextView)cell.findViewById(R.id.portfolio_bottombar_img_icon)).setTextColor(SkinResourcesUtils.getColor(R.color.toolsbar_txt_color));
      }
      setBackground(SkinResourcesUtils.getDrawable(R.drawable.bottom_toolsbar_bg_color));
    }
  }

  /**
   * Runs only outside New Year mode, only for the markets and my-stocks tabs, and only when that
   * tab is the current one according to AppRunningStatus; it hands that cell's static glyph,
   * refresh image and GIF view to startPropertyAnim.
   */
  public void startRefreshAnimation(int index)
  {
    if (this.mBottomBarNewYear)
      return;
    if ((index != QQStockActivity.FRAGMENT_INDEX_MARKETS) && (index != QQStockActivity.FRAGMENT_INDEX_MYSTOCKS))
      return;
    if ((this.mCellList == null) || (this.mCellList.size() <= 0) || (index >= this.mCellList.size()) || (AppRunningStatus.shared().getQQStockCurrentTab() != index))
      return;
    View staticView = ((RelativeLayout)this.mCellList.get(index)).findViewById(R.id.portfolio_bottombar_img_icon);
    View refreshView = ((RelativeLayout)this.mCellList.get(index)).findViewWithTag("refresh_icon_tag");
    View gifView = ((RelativeLayout)this.mCellList.get(index)).findViewWithTag("gif_icon_tag");
    startPropertyAnim(refreshView, staticView, gifView, index);
  }

  public void stopRefreshAnimation(int index)
  {
  }

  /**
   * First step: plays the tab's begin GIF once in place of the static glyph, then steps 2 and 3
   * follow. Does nothing while the tab's flag is set, and the very first call only clears
   * isFirstAnimation.
   */
  private void startPropertyAnim(final View refreshView, final View staticView, final View gifView, final int index)
  {
    if ((index == QQStockActivity.FRAGMENT_INDEX_MYSTOCKS) && (this.iconGroupAnimation))
      return;
    if ((index == QQStockActivity.FRAGMENT_INDEX_MARKETS) && (this.iconQuoteAnimation))
      return;
    // the first refresh after start-up is not animated
    if (this.isFirstAnimation)
    {
      this.isFirstAnimation = false;
      return;
    }
    if (gifView instanceof GifImageView)
    {
      GifImageView gifImageView = (GifImageView)gifView;
      gifImageView.setImageResource(getTargetGifResourceId(index, true));
      staticView.setVisibility(View.GONE);
      gifView.setVisibility(View.VISIBLE);
      GifDrawable gifDrawable = (GifDrawable)gifImageView.getDrawable();
      gifDrawable.setLoopCount(1);
      // The begin GIF is hidden after one play; the delay is the drawable's duration, then the
      // rotation and the end GIF follow.
      gifImageView.postDelayed(new Runnable()
      {
        public void run()
        {
          QLog.dd("BottomTabbar", "开启第 " + index + " 个主tab的动画逻辑");
          gifView.setVisibility(View.GONE);
          BottomTabbar.this.beginAnimationStep2(refreshView, staticView, gifView, index);
        }
      }
      , gifDrawable.getDuration());
    }
  }

  /**
   * Second step: shows the refresh image, sets the tab's running flag and spins the image one full
   * turn at constant speed over 500 ms; the end callback starts step 3.
   */
  private void beginAnimationStep2(final View refreshView, final View staticView, final View gifView, final int index)
  {
    if ((refreshView instanceof ImageView))
      ((ImageView)refreshView).setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.stock_bottom_bar_refresh_icon));
    ObjectAnimator animator = ObjectAnimator.ofFloat(refreshView, "rotation", new float[] { 0.0F, 360.0F });
    animator.setInterpolator(new LinearInterpolator());
    animator.setDuration(500L);
    animator.addListener(new Animator.AnimatorListener()
    {
      public void onAnimationCancel(Animator animation)
      {
      }

      public void onAnimationEnd(Animator animation)
      {
        BottomTabbar.this.beginAnimationStep3(refreshView, staticView, gifView, index);
      }

      public void onAnimationRepeat(Animator animation)
      {
      }

      public void onAnimationStart(Animator animation)
      {
      }
    });
    staticView.setVisibility(View.GONE);
    refreshView.setVisibility(View.VISIBLE);
    // The my-stocks tab has the group flag and the markets tab the quote flag, as startPropertyAnim
    // checks them.
    if (index == QQStockActivity.FRAGMENT_INDEX_MYSTOCKS)
      this.iconGroupAnimation = true;
    else
      this.iconQuoteAnimation = true;
    animator.start();
  }

  /**
   * Final step: hides the refresh image, plays the end GIF once, then after the GIF's duration
   * restores the static glyph and clears the tab's running flag so the next refresh can animate
   * again.
   */
  private void beginAnimationStep3(View refreshView, final View staticView, final View gifView, final int index)
  {
    refreshView.setVisibility(View.GONE);
    if ((gifView instanceof GifImageView))
    {
      GifImageView gifImageView = (GifImageView)gifView;
      gifImageView.setImageResource(getTargetGifResourceId(index, false));
      gifView.setVisibility(View.VISIBLE);
      GifDrawable gifDrawable = (GifDrawable)gifImageView.getDrawable();
      gifDrawable.setLoopCount(1);
      gifImageView.postDelayed(new Runnable()
      {
        public void run()
        {
          gifView.setVisibility(View.GONE);
          staticView.setVisibility(View.VISIBLE);
          if (index == QQStockActivity.FRAGMENT_INDEX_MYSTOCKS)
            BottomTabbar.this.iconGroupAnimation = false;
          else
            BottomTabbar.this.iconQuoteAnimation = false;
        }
      }
      , gifDrawable.getDuration());
    }
  }

  /**
   * Dark skins are the panda and black skin states; each of the two tabs has four GIFs, chosen by
   * dark or light and by begin or end. Example: markets tab, black skin, beginning false gives
   * quote_refresh_end_animation_black. Any other index falls back to the light quote begin GIF.
   */
  private int getTargetGifResourceId(int index, boolean beginning)
  {
    boolean darkSkin = ("skin_state_panda".equals(SkinConfig.getSkinState(getContext()))) || ("skin_state_black".equals(SkinConfig.getSkinState(getContext())));
    if (index == QQStockActivity.FRAGMENT_INDEX_MYSTOCKS)
    {
      if ((darkSkin) && (beginning))
        return R.drawable.group_refresh_begin_animation_black;
      if ((darkSkin) && (!beginning))
        return R.drawable.group_refresh_end_animation_black;
      if ((!darkSkin) && (beginning))
        return R.drawable.group_refresh_begin_animation_white;
      if ((!darkSkin) && (!beginning))
        return R.drawable.group_refresh_end_animation_white;
    }
    else if (index == QQStockActivity.FRAGMENT_INDEX_MARKETS)
    {
      if ((darkSkin) && (beginning))
        return R.drawable.quote_refresh_begin_animation_black;
      if ((darkSkin) && (!beginning))
        return R.drawable.quote_refresh_end_animation_black;
      if ((!darkSkin) && (beginning))
        return R.drawable.quote_refresh_begin_animation_white;
      if ((!darkSkin) && (!beginning))
        return R.drawable.quote_refresh_end_animation_white;
    }
    return R.drawable.quote_refresh_begin_animation_white;
  }

  /**
   * Wraps each visibility change of a dot, number badge or envelope icon so the
   * RedDotChangedListener hears willSetVisibility before and didSetVisibility after, with the cell
   * index; a null view is ignored and fires no callbacks.
   */
  private void setDotVisibility(View view, int index, int visibility)
  {
    if (view == null)
      return;
    if (this.mRedDotListener != null)
      this.mRedDotListener.willSetVisibility(index);
    view.setVisibility(visibility);
    if (this.mRedDotListener != null)
      this.mRedDotListener.didSetVisibility(index);
  }

  public void setmRedDotListener(BottomTabbar.RedDotChangedListener listener)
  {
    this.mRedDotListener = listener;
  }

  /**
   * Notified around each badge visibility change made through setDotVisibility.
   */
  public static abstract interface RedDotChangedListener
  {
    public abstract void didSetVisibility(int index);

    public abstract void willSetVisibility(int index);
  }

  /**
   * selectedIndexChanged returns false to reject a tab switch, which setSelectedIndex then undoes;
   * doubleClickSameTab and selectedTabRefresh report taps on the tab already selected.
   */
  public static abstract interface SelectChangedListener
  {
    public abstract boolean doubleClickSameTab(View view);

    public abstract boolean selectedIndexChanged(View view, int index);

    public abstract boolean selectedTabRefresh(View view);
  }
}
