/*
 * Builds the stock search panel: a text field, a list that shows either saved history or search
 * results, and a list header holding a promotional banner and a grid of up to nine hot stocks. A
 * host calls init with its listener once the layout's children exist; init looks up the child
 * views, creates both adapters and wires the touch, scroll, text and editor callbacks. Data comes
 * in through setHistoryData, setSearchResult and setHotStocks, and user actions go out through
 * SearchBoxViewEventListener. The searchMode flag, set only in updateAdapter, is read by the
 * header and empty-view updates, so each data setter calls updateAdapter before them.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.HotBangListActivity;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.social.ui.SubjectDetailActivity;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.util.ArrayList;

public class SearchBoxView
  extends RelativeLayout
  implements View.OnClickListener
{
  /**
   * Set by init and cleared by release; every callback in this class that reads it checks for null
   * first, so those callbacks stop reporting after release.
   */
  SearchBoxViewEventListener eventListener;
  /**
   * Shown by updateEmptyView only while in search mode with no result rows.
   */
  private View emptyView;
  private RefreshButton refreshButton = null;
  View clearButton = null;
  EditText searchEdit = null;
  private PullToRefreshPinnedListView listView = null;
  SearchBoxHistoryAdapter historyAdapter = null;
  private SearchBoxSearchResultAdapter searchResultAdapter = null;
  /**
   * True while the results adapter is attached; written only by updateAdapter, so it follows the
   * field's text only as of the last call there.
   */
  private boolean searchMode = false;
  View bannerLayout = null;
  private LinearLayout hotStockLayout = null;
  private LinearLayout hotStockRow1 = null;
  private LinearLayout hotStockRow2 = null;
  private LinearLayout hotStockRow3 = null;
  private ImageView hotStockDivider1 = null;
  private ImageView hotStockDivider2 = null;
  private ImageView hotStockDivider3 = null;
  private ImageView hotStockDivider4 = null;
  /**
   * Nine hot-stock slots: the nth name, code, flag and item views together form one slot and show
   * hotStocks entry n-1.
   */
  TextView hotStockName1 = null;
  TextView hotStockName2 = null;
  TextView hotStockName3 = null;
  TextView hotStockName4 = null;
  TextView hotStockName5 = null;
  TextView hotStockName6 = null;
  TextView hotStockName7 = null;
  TextView hotStockName8 = null;
  TextView hotStockName9 = null;
  private TextView hotStockCode1 = null;
  private TextView hotStockCode2 = null;
  private TextView hotStockCode3 = null;
  private TextView hotStockCode4 = null;
  private TextView hotStockCode5 = null;
  private TextView hotStockCode6 = null;
  private TextView hotStockCode7 = null;
  private TextView hotStockCode8 = null;
  private TextView hotStockCode9 = null;
  private ImageView hotStockFlag1 = null;
  private ImageView hotStockFlag2 = null;
  private ImageView hotStockFlag3 = null;
  private ImageView hotStockFlag4 = null;
  private ImageView hotStockFlag5 = null;
  private ImageView hotStockFlag6 = null;
  private ImageView hotStockFlag7 = null;
  private ImageView hotStockFlag8 = null;
  private ImageView hotStockFlag9 = null;
  LinearLayout hotStockItem1 = null;
  LinearLayout hotStockItem2 = null;
  LinearLayout hotStockItem3 = null;
  LinearLayout hotStockItem4 = null;
  LinearLayout hotStockItem5 = null;
  LinearLayout hotStockItem6 = null;
  LinearLayout hotStockItem7 = null;
  LinearLayout hotStockItem8 = null;
  LinearLayout hotStockItem9 = null;
  /**
   * The hot stocks last passed to setHotStocks, in display order; entries beyond the ninth are
   * kept but have no slot to show in.
   */
  ArrayList<CHotStockItemData> hotStocks = new ArrayList<>();
  /**
   * One listener serves all nine item layouts and finds the slot by comparing the touched view
   * with each item field in turn, turning it into an index into hotStocks.
   */
  private View.OnTouchListener hotStockTouchListener = new View.OnTouchListener()
  {
    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
      // Stays -1 for a view that matches no item, which the check below treats as no stock.
      int index = -1;
      if (paramView instanceof LinearLayout)
      {
        if (paramView.equals(SearchBoxView.this.hotStockItem1))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem1;
          TextView nameView = SearchBoxView.this.hotStockName1;
          index = 0;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem2))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem2;
          TextView nameView = SearchBoxView.this.hotStockName2;
          index = 1;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem3))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem3;
          TextView nameView = SearchBoxView.this.hotStockName3;
          index = 2;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem4))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem4;
          TextView nameView = SearchBoxView.this.hotStockName4;
          index = 3;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem5))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem5;
          TextView nameView = SearchBoxView.this.hotStockName5;
          index = 4;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem6))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem6;
          TextView nameView = SearchBoxView.this.hotStockName6;
          index = 5;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem7))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem7;
          TextView nameView = SearchBoxView.this.hotStockName7;
          index = 6;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem8))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem8;
          TextView nameView = SearchBoxView.this.hotStockName8;
          index = 7;
        }
        else if (paramView.equals(SearchBoxView.this.hotStockItem9))
        {
          LinearLayout layout = SearchBoxView.this.hotStockItem9;
          TextView nameView = SearchBoxView.this.hotStockName9;
          index = 8;
        }
      }
      // The touch listener returns true on every event, so the rows get no click handling of their
      // own; only ACTION_UP reaches the listener, and an ACTION_CANCEL passes the first
      // test but fails the second. The index check keeps a filled row from reading past a list
      // shorter than nine.
      if ((index >= 0) && ((paramMotionEvent.getAction() == MotionEvent.ACTION_UP) || (paramMotionEvent.getAction() == MotionEvent.ACTION_CANCEL)) && (paramMotionEvent.getAction() == MotionEvent.ACTION_UP) && (index < SearchBoxView.this.hotStocks.size())
          && (SearchBoxView.this.eventListener != null))
      {
        // Worked example: with six hot stocks, lifting a finger on item seven gives index 6, which
        // fails the size check, so nothing is reported; item three gives index 2 and reports
        // hotStocks.get(2).
        CHotStockItemData itemData = (CHotStockItemData)SearchBoxView.this.hotStocks.get(index);
        // Unlike bindHotStock, the stock handed out here carries the item's symbol as well as its
        // name and code.
        BaseStockData stockData = new BaseStockData(itemData.stockName, itemData.stockCode, itemData.stockSymbol);
        // 2 marks a tap from the hot grid; history rows report the same callback with 1.
        SearchBoxView.this.eventListener.onHotStockClick(stockData, 2);
      }
      return true;
    }
  };
  /**
   * The grid is shown only when this is true and hotStocks is not empty; it starts false, so the
   * grid stays hidden until setHotStockEnabled(true).
   */
  private boolean hotStockEnabled = false;
  
  /**
   * The constructors only pass through to RelativeLayout; nothing is looked up or wired until
   * init.
   */
  public SearchBoxView(Context paramContext)
  {
    super(paramContext);
  }
  
  public SearchBoxView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  public SearchBoxView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
  
  // Shows the search results while text is entered, otherwise the history.
  public void updateAdapter()
  {
    // getSearchText gives null when the field was not found, which lands in the history branch
    // just like empty text.
    String str = getSearchText();
    if ((str != null) && (str.length() > 0))
    {
      ((ListView)this.listView.getRefreshableView()).setAdapter(this.searchResultAdapter);
      this.searchMode = true;
    }
    else
    {
      ((ListView)this.listView.getRefreshableView()).setAdapter(this.historyAdapter);
      // Clears the results when falling back to history, so the detached results adapter holds
      // nothing from the previous query.
      this.searchResultAdapter.setData((ArrayList)null, (ArrayList)null);
      this.searchMode = false;
    }
  }
  
  /**
   * Reflects the mode chosen at the last updateAdapter call, which runs from init, setHistoryData
   * and setSearchResult, not on each keystroke.
   */
  public boolean isSearchMode()
  {
    return this.searchMode;
  }
  
  /**
   * Returns false without touching any field when the listener is null; otherwise the listener is
   * stored before any view lookup.
   */
  public boolean init(SearchBoxViewEventListener paramSearchBoxViewEventListener)
  {
    if (paramSearchBoxViewEventListener == null) {
      return false;
    }
    this.eventListener = paramSearchBoxViewEventListener;
    this.listView = ((PullToRefreshPinnedListView)findViewById(2131693004));
    if (this.listView != null)
    {
      // The header goes in before any adapter is set, which ListView on older Android releases
      // requires for addHeaderView.
      initHeaderView(this.listView);
      // DISABLED turns off the pull-to-refresh gestures, leaving a plain scrolling list.
      this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
      // The history adapter takes the history list's listener and its rows' add callback: the
      // header's clear button asks this page's listener to clear, a row opens its stock as from
      // the history (board 1), and an added stock refreshes the list.
      this.historyAdapter = new SearchBoxHistoryAdapter(getContext(), new com.tencent.portfolio.searchbox.SearchBoxViewEventListener()
      {
        @Override
        public void onListViewFooterClicked()
        {
          if (SearchBoxView.this.eventListener != null) {
            SearchBoxView.this.eventListener.onPanelHidden();
          }
        }

        @Override
        public void onListItemClicked(BaseStockData paramBaseStockData)
        {
          if (SearchBoxView.this.eventListener != null) {
            SearchBoxView.this.eventListener.onHotStockClick(paramBaseStockData, 1);
          }
        }
      }, new SearchStockItemView.ViewOperationCallBack()
      {
        @Override
        public void onAddComplete()
        {
          SearchBoxView.this.refreshList();
        }

        @Override
        public void onAddMessage(String paramString)
        {
          TPToast.showToast(SearchBoxView.this, paramString);
        }
      }, 1);
      this.historyAdapter.context = getContext();
      // Receives this view, whose onClick reads a BaseStockData from the clicked view's tag and
      // reports it through onStockClick.
      this.searchResultAdapter = new SearchBoxSearchResultAdapter(this);
      this.searchResultAdapter.eventListener = this.eventListener;
      this.searchResultAdapter.context = getContext();
      // Hides the keyboard on any touch of the list and returns false, so the list still handles
      // its own scrolling and item taps.
      this.listView.setOnTouchListener(new View.OnTouchListener()
      {
        @Override
        public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
        {
          SearchBoxView.this.hideSoftInput();
          return false;
        }
      });
      this.listView.setOnScrollListener(new AbsListView.OnScrollListener()
      {
        @Override
        public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
        {
          // 1 is AbsListView.SCROLL_STATE_TOUCH_SCROLL: the keyboard is hidden when a
          // finger-driven scroll starts, not on the later fling or idle states.
          if (1 == paramInt) {
            SearchBoxView.this.hideSoftInput();
          }
        }
        
        @Override
        public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {}
      });
    }
    this.emptyView = findViewById(2131693003);
    this.searchEdit = ((EditText)findViewById(2131692999));
    if (this.searchEdit != null)
    {
      // Every edit sends the field's full text to the listener and toggles the clear button; the
      // list's adapter is not switched here, that waits for updateAdapter.
      this.searchEdit.addTextChangedListener(new TextWatcher()
      {
        @Override
        public void afterTextChanged(Editable paramEditable)
        {
          if (SearchBoxView.this.eventListener != null) {
            SearchBoxView.this.eventListener.onSearchTextChanged(SearchBoxView.this.searchEdit.getText().toString());
          }
          if (SearchBoxView.this.clearButton != null)
          {
            if (SearchBoxView.this.searchEdit.getText().length() > 0) {
              SearchBoxView.this.clearButton.setVisibility(View.VISIBLE);
            } else {
              // INVISIBLE hides the button but keeps its space, so the field width does not jump as text
              // comes and goes.
              SearchBoxView.this.clearButton.setVisibility(View.INVISIBLE);
            }
          }
        }
        
        @Override
        public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
        
        @Override
        public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
      });
      this.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
      {
        @Override
        public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
        {
          // 3 is EditorInfo.IME_ACTION_SEARCH, which repeats the text report; 6 below is
          // IME_ACTION_DONE, which reports a finished search. Which action the keyboard offers is
          // set by setImeMode.
          if (paramInt == 3)
          {
            SearchBoxView.this.hideSoftInput();
            if (SearchBoxView.this.eventListener != null) {
              SearchBoxView.this.eventListener.onSearchTextChanged(SearchBoxView.this.searchEdit.getText().toString());
            }
          }
          else if (paramInt == 6)
          {
            SearchBoxView.this.hideSoftInput();
            if (SearchBoxView.this.eventListener != null) {
              // The second argument is the history adapter's first item, taken even when the
              // results list is the one showing.
              SearchBoxView.this.eventListener.onSearchDone(SearchBoxView.this.searchEdit.getText().toString(), (BaseStockData)SearchBoxView.this.historyAdapter.getItem(0));
            }
          }
          // Returning false leaves the action unconsumed, so the editor's default handling still
          // runs.
          return false;
        }
      });
      this.searchEdit.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          // Clearing then requesting focus makes every tap go through a focus gain, even when the
          // field already had focus.
          SearchBoxView.this.searchEdit.clearFocus();
          SearchBoxView.this.searchEdit.requestFocus();
        }
      });
    }
    // Looked up after the text watcher is attached; the watcher reads this field only when an edit
    // happens, so that order does not affect it.
    this.clearButton = findViewById(2131693001);
    if (this.clearButton != null) {
      this.clearButton.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramView)
        {
          if (SearchBoxView.this.searchEdit != null) {
            // Clearing the text fires afterTextChanged, which already reports "" and hides this
            // button; the listener then gets a second report with null. For example, clearing
            // "600" yields onSearchTextChanged("") followed by onSearchTextChanged(null).
            SearchBoxView.this.searchEdit.getText().clear();
          }
          if (SearchBoxView.this.eventListener != null) {
            SearchBoxView.this.eventListener.onSearchTextChanged(null);
          }
        }
      });
    }
    // Picks the starting adapter from the field's current text; an empty field attaches the
    // history and leaves searchMode false.
    updateAdapter();
    return true;
  }
  
  final void hideSoftInput()
  {
    // Casts the context to SearchBoxActivity, so this view must live in that activity; when no
    // view has focus, nothing is hidden.
    InputMethodManager localInputMethodManager = (InputMethodManager)getContext().getSystemService("input_method");
    View localView = ((SearchBoxActivity)getContext()).getCurrentFocus();
    if (localView != null) {
      // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS, which leaves a keyboard that the user opened
      // explicitly on screen.
      localInputMethodManager.hideSoftInputFromWindow(localView.getWindowToken(), 2);
    }
  }
  
  public void setSearchHint(String paramString)
  {
    // Unlike the other setters it has no null check, so it needs init to have found the field.
    this.searchEdit.setHint(paramString);
  }
  
  private boolean hasBanner()
  {
    // Asked afresh on each call, so header updates follow the manager's current bitmap.
    return SearchHuodongManager.getInstance().getBitmapForSkin() != null;
  }
  
  private void initHeaderView(PullToRefreshPinnedListView paramListView)
  {
    if (paramListView == null) {
      return;
    }
    // The header is inflated once and added to the list as a header view, so the banner and hot
    // grid scroll together with the list rows.
    LinearLayout headerLayout = (LinearLayout)LayoutInflater.from(getContext()).inflate(2130969213, null);
    this.bannerLayout = headerLayout.findViewById(2131693008);
    ImageView bannerCloseView = (ImageView)headerLayout.findViewById(2131693010);
    ImageView bannerImageView = (ImageView)headerLayout.findViewById(2131693009);
    // Read before hasBanner asks again; the scaling below uses this copy.
    Bitmap bitmap = SearchHuodongManager.getInstance().getBitmapForSkin();
    if (hasBanner())
    {
      this.bannerLayout.setVisibility(View.VISIBLE);
      // Scale the banner to the screen width, keeping its aspect ratio.
      float height = bitmap.getHeight() * JarEnv.sScreenWidth / bitmap.getWidth();
      // Worked example: a 750 by 200 bitmap on a 1080-pixel-wide screen gives a height of 200 ×
      // 1080 / 750 = 288 pixels.
      ViewGroup.LayoutParams layoutParams = bannerImageView.getLayoutParams();
      layoutParams.width = (int)JarEnv.sScreenWidth;
      layoutParams.height = (int)height;
      bannerImageView.setLayoutParams(layoutParams);
      bannerImageView.setImageBitmap(bitmap);
    }
    else
    {
      // Without a bitmap the banner row takes no space in the header.
      this.bannerLayout.setVisibility(View.GONE);
    }
    bannerCloseView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        // Tells the manager to invalidate its banner data and hides the row at once, without
        // waiting for the next header update.
        SearchHuodongManager.getInstance().invalidate();
        SearchBoxView.this.bannerLayout.setVisibility(View.GONE);
      }
    });
    bannerImageView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        String url = SearchHuodongManager.getInstance().getUrl();
        String subjectId = SearchHuodongManager.getInstance().getTopicId();
        // A non-empty URL wins and opens the in-app browser; otherwise a non-null topic id opens
        // the subject page; with neither, a tap does nothing.
        if ((url != null) && (url.length() > 0))
        {
          Bundle bundle = new Bundle();
          bundle.putString("title", "");
          bundle.putBoolean("refresh_shown", false);
          bundle.putString("url", url);
          TPActivityHelper.showActivity((Activity)SearchBoxView.this.getContext(), CustomBrowserActivity.class, bundle, 102, 110);
          // Both branches report the same click event, with the URL or the fixed value
          // "commentpage" as its property.
          CBossReporter.reportTickProperty("search_ads_click", "url", url);
        }
        else if (subjectId != null)
        {
          Bundle bundle = new Bundle();
          bundle.putString("subjectId", subjectId);
          TPActivityHelper.showActivity((Activity)SearchBoxView.this.getContext(), SubjectDetailActivity.class, bundle, 102, 101);
          CBossReporter.reportTickProperty("search_ads_click", "url", "commentpage");
        }
      }
    });
    this.hotStockLayout = ((LinearLayout)headerLayout.findViewById(2131693011));
    ((TextView)this.hotStockLayout.findViewById(2131693013)).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramView)
      {
        TPActivityHelper.showActivity((Activity)SearchBoxView.this.getContext(), HotBangListActivity.class, null, 102, 101);
        CBossReporter.reportTickInfo("hotstock_click_more");
      }
    });
    // Rows, dividers and the nine name, code, flag and item sets all come from the hot stock
    // layout inside the header, not from this view's own children.
    this.hotStockRow1 = ((LinearLayout)this.hotStockLayout.findViewById(2131693016));
    this.hotStockRow2 = ((LinearLayout)this.hotStockLayout.findViewById(2131693030));
    this.hotStockRow3 = ((LinearLayout)this.hotStockLayout.findViewById(2131693044));
    this.hotStockDivider1 = ((ImageView)this.hotStockLayout.findViewById(2131693015));
    this.hotStockDivider2 = ((ImageView)this.hotStockLayout.findViewById(2131693029));
    this.hotStockDivider3 = ((ImageView)this.hotStockLayout.findViewById(2131693043));
    this.hotStockDivider4 = ((ImageView)this.hotStockLayout.findViewById(2131693002));
    this.hotStockFlag1 = ((ImageView)this.hotStockLayout.findViewById(2131693019));
    this.hotStockFlag2 = ((ImageView)this.hotStockLayout.findViewById(2131693023));
    this.hotStockFlag3 = ((ImageView)this.hotStockLayout.findViewById(2131693027));
    this.hotStockFlag4 = ((ImageView)this.hotStockLayout.findViewById(2131693033));
    this.hotStockFlag5 = ((ImageView)this.hotStockLayout.findViewById(2131693037));
    this.hotStockFlag6 = ((ImageView)this.hotStockLayout.findViewById(2131693041));
    this.hotStockFlag7 = ((ImageView)this.hotStockLayout.findViewById(2131693047));
    this.hotStockFlag8 = ((ImageView)this.hotStockLayout.findViewById(2131693051));
    this.hotStockFlag9 = ((ImageView)this.hotStockLayout.findViewById(2131693055));
    this.hotStockName1 = ((TextView)this.hotStockLayout.findViewById(2131693018));
    this.hotStockName2 = ((TextView)this.hotStockLayout.findViewById(2131693022));
    this.hotStockName3 = ((TextView)this.hotStockLayout.findViewById(2131693026));
    this.hotStockName4 = ((TextView)this.hotStockLayout.findViewById(2131693032));
    this.hotStockName5 = ((TextView)this.hotStockLayout.findViewById(2131693036));
    this.hotStockName6 = ((TextView)this.hotStockLayout.findViewById(2131693040));
    this.hotStockName7 = ((TextView)this.hotStockLayout.findViewById(2131693046));
    this.hotStockName8 = ((TextView)this.hotStockLayout.findViewById(2131693050));
    this.hotStockName9 = ((TextView)this.hotStockLayout.findViewById(2131693054));
    this.hotStockCode1 = ((TextView)this.hotStockLayout.findViewById(2131693020));
    this.hotStockCode2 = ((TextView)this.hotStockLayout.findViewById(2131693024));
    this.hotStockCode3 = ((TextView)this.hotStockLayout.findViewById(2131693028));
    this.hotStockCode4 = ((TextView)this.hotStockLayout.findViewById(2131693034));
    this.hotStockCode5 = ((TextView)this.hotStockLayout.findViewById(2131693038));
    this.hotStockCode6 = ((TextView)this.hotStockLayout.findViewById(2131693042));
    this.hotStockCode7 = ((TextView)this.hotStockLayout.findViewById(2131693048));
    this.hotStockCode8 = ((TextView)this.hotStockLayout.findViewById(2131693052));
    this.hotStockCode9 = ((TextView)this.hotStockLayout.findViewById(2131693056));
    this.hotStockItem1 = ((LinearLayout)this.hotStockLayout.findViewById(2131693017));
    this.hotStockItem2 = ((LinearLayout)this.hotStockLayout.findViewById(2131693021));
    this.hotStockItem3 = ((LinearLayout)this.hotStockLayout.findViewById(2131693025));
    this.hotStockItem4 = ((LinearLayout)this.hotStockLayout.findViewById(2131693031));
    this.hotStockItem5 = ((LinearLayout)this.hotStockLayout.findViewById(2131693035));
    this.hotStockItem6 = ((LinearLayout)this.hotStockLayout.findViewById(2131693039));
    this.hotStockItem7 = ((LinearLayout)this.hotStockLayout.findViewById(2131693045));
    this.hotStockItem8 = ((LinearLayout)this.hotStockLayout.findViewById(2131693049));
    this.hotStockItem9 = ((LinearLayout)this.hotStockLayout.findViewById(2131693053));
    // All nine items share hotStockTouchListener, which tells them apart by object identity.
    this.hotStockItem1.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem2.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem3.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem4.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem5.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem6.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem7.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem8.setOnTouchListener(this.hotStockTouchListener);
    this.hotStockItem9.setOnTouchListener(this.hotStockTouchListener);
    ((ListView)paramListView.getRefreshableView()).addHeaderView(headerLayout);
  }
  
  // 1 selects the "done" IME action, 0 the "search" one.
  public void setImeMode(int paramInt)
  {
    // Values other than 0 and 1 leave the IME option unchanged, as does a missing field. 6 and 3
    // are EditorInfo.IME_ACTION_DONE and IME_ACTION_SEARCH, the same codes the editor action
    // listener checks.
    if (this.searchEdit != null)
    {
      if (paramInt == 1) {
        this.searchEdit.setImeOptions(6);
      } else if (paramInt == 0) {
        this.searchEdit.setImeOptions(3);
      }
    }
  }
  
  public void setRefreshing(boolean paramBoolean)
  {
    // A null refresh button makes this call a no-op.
    if (this.refreshButton != null)
    {
      if (paramBoolean) {
        this.refreshButton.startAnimation();
      } else {
        this.refreshButton.stopRefreshAnimation();
      }
    }
  }
  
  private void resetHotStocks()
  {
    // Puts every slot back to "--" with its flag hidden, so slots past the new list's end do not
    // keep old stocks; after nine stocks and then four, slots five to nine read "--".
    this.hotStockName1.setText("--");
    this.hotStockName2.setText("--");
    this.hotStockName3.setText("--");
    this.hotStockName4.setText("--");
    this.hotStockName5.setText("--");
    this.hotStockName6.setText("--");
    this.hotStockName7.setText("--");
    this.hotStockName8.setText("--");
    this.hotStockName9.setText("--");
    this.hotStockCode1.setText("--");
    this.hotStockCode2.setText("--");
    this.hotStockCode3.setText("--");
    this.hotStockCode4.setText("--");
    this.hotStockCode5.setText("--");
    this.hotStockCode6.setText("--");
    this.hotStockCode7.setText("--");
    this.hotStockCode8.setText("--");
    this.hotStockCode9.setText("--");
    this.hotStockFlag1.setVisibility(View.GONE);
    this.hotStockFlag2.setVisibility(View.GONE);
    this.hotStockFlag3.setVisibility(View.GONE);
    this.hotStockFlag4.setVisibility(View.GONE);
    this.hotStockFlag5.setVisibility(View.GONE);
    this.hotStockFlag6.setVisibility(View.GONE);
    this.hotStockFlag7.setVisibility(View.GONE);
    this.hotStockFlag8.setVisibility(View.GONE);
    this.hotStockFlag9.setVisibility(View.GONE);
  }
  
  private void bindHotStock(TextView paramNameView, TextView paramCodeView, ImageView paramFlagView, CHotStockItemData paramItemData)
  {
    // The stock object is built only to format the code through mStockCode; its symbol is left
    // null.
    BaseStockData stockData = new BaseStockData(paramItemData.stockName, paramItemData.stockCode, null);
    TextViewUtil.setAndShrinkTextSize(paramNameView, JarEnv.dip2pix(80.0F), paramItemData.stockName, 14);
    paramCodeView.setText(stockData.mStockCode.toString(6));
    // The flag image shows only for items with hasMark set.
    if (paramItemData.hasMark) {
      paramFlagView.setVisibility(View.VISIBLE);
    } else {
      paramFlagView.setVisibility(View.GONE);
    }
  }
  
  public void setHotStocks(ArrayList<CHotStockItemData> paramArrayList)
  {
    // A null list keeps the previous stocks and just redraws them; a non-null one is copied into
    // hotStocks, so later changes to the caller's list do not reach the grid.
    if (paramArrayList != null)
    {
      this.hotStocks.clear();
      this.hotStocks.addAll(paramArrayList);
    }
    resetHotStocks();
    int count = this.hotStocks.size();
    // Slots are filled in list order; indices from 9 on hit the default case and are not shown.
    for (int index = 0; index < count; index++)
    {
      CHotStockItemData itemData = this.hotStocks.get(index);
      switch (index)
      {
      case 0: 
        bindHotStock(this.hotStockName1, this.hotStockCode1, this.hotStockFlag1, itemData);
        break;
      case 1: 
        bindHotStock(this.hotStockName2, this.hotStockCode2, this.hotStockFlag2, itemData);
        break;
      case 2: 
        bindHotStock(this.hotStockName3, this.hotStockCode3, this.hotStockFlag3, itemData);
        break;
      case 3: 
        bindHotStock(this.hotStockName4, this.hotStockCode4, this.hotStockFlag4, itemData);
        break;
      case 4: 
        bindHotStock(this.hotStockName5, this.hotStockCode5, this.hotStockFlag5, itemData);
        break;
      case 5: 
        bindHotStock(this.hotStockName6, this.hotStockCode6, this.hotStockFlag6, itemData);
        break;
      case 6: 
        bindHotStock(this.hotStockName7, this.hotStockCode7, this.hotStockFlag7, itemData);
        break;
      case 7: 
        bindHotStock(this.hotStockName8, this.hotStockCode8, this.hotStockFlag8, itemData);
        break;
      case 8: 
        bindHotStock(this.hotStockName9, this.hotStockCode9, this.hotStockFlag9, itemData);
        break;
      default: 
        break;
      }
    }
    // Header visibility runs before the row layout, and an empty list makes updateHotStockRows
    // hide the grid again in any case.
    updateHeaderVisibility();
    updateHotStockRows();
  }
  
  // Each row holds up to three hot stocks.
  private void updateHotStockRows()
  {
    // For example, five stocks show rows one and two and dividers one to three. More than nine
    // shows all three rows, like nine.
    switch (this.hotStocks.size())
    {
    // Only the grid container is hidden; rows and dividers keep whatever state they had before.
    case 0: 
      this.hotStockLayout.setVisibility(View.GONE);
      break;
    case 1: 
    case 2: 
    case 3: 
      this.hotStockDivider1.setVisibility(View.VISIBLE);
      this.hotStockDivider2.setVisibility(View.VISIBLE);
      this.hotStockDivider3.setVisibility(View.GONE);
      this.hotStockDivider4.setVisibility(View.GONE);
      this.hotStockRow1.setVisibility(View.VISIBLE);
      this.hotStockRow2.setVisibility(View.GONE);
      this.hotStockRow3.setVisibility(View.GONE);
      break;
    case 4: 
    case 5: 
    case 6: 
      this.hotStockDivider1.setVisibility(View.VISIBLE);
      this.hotStockDivider2.setVisibility(View.VISIBLE);
      this.hotStockDivider3.setVisibility(View.VISIBLE);
      this.hotStockDivider4.setVisibility(View.GONE);
      this.hotStockRow1.setVisibility(View.VISIBLE);
      this.hotStockRow2.setVisibility(View.VISIBLE);
      this.hotStockRow3.setVisibility(View.GONE);
      break;
    case 7: 
    case 8: 
    case 9: 
    default: 
      this.hotStockDivider1.setVisibility(View.VISIBLE);
      this.hotStockDivider2.setVisibility(View.VISIBLE);
      this.hotStockDivider3.setVisibility(View.VISIBLE);
      this.hotStockDivider4.setVisibility(View.VISIBLE);
      this.hotStockRow1.setVisibility(View.VISIBLE);
      this.hotStockRow2.setVisibility(View.VISIBLE);
      this.hotStockRow3.setVisibility(View.VISIBLE);
      break;
    }
  }
  
  public void setHotStockEnabled(boolean paramBoolean)
  {
    // Re-evaluates the header at once, but does not refill the slots; that happens only in
    // setHotStocks.
    this.hotStockEnabled = paramBoolean;
    updateHeaderVisibility();
  }
  
  private void updateHeaderVisibility()
  {
    // In search mode both header parts are gone and only list rows remain visible.
    if (isSearchMode())
    {
      this.hotStockLayout.setVisibility(View.GONE);
      this.bannerLayout.setVisibility(View.GONE);
    }
    else
    {
      if (hasBanner()) {
        this.bannerLayout.setVisibility(View.VISIBLE);
      } else {
        this.bannerLayout.setVisibility(View.GONE);
      }
      // For example, enabled with an empty list still hides the grid, as does a full list while
      // disabled.
      if ((this.hotStockEnabled) && (this.hotStocks.size() > 0)) {
        this.hotStockLayout.setVisibility(View.VISIBLE);
      } else {
        this.hotStockLayout.setVisibility(View.GONE);
      }
    }
  }
  
  public void refreshList()
  {
    // Chooses by the field's current text rather than by searchMode.
    String str = getSearchText();
    if ((str != null) && (str.length() > 0)) {
      this.searchResultAdapter.notifyDataSetChanged();
    } else {
      this.historyAdapter.notifyDataSetChanged();
    }
  }
  
  public void setHistoryData(ArrayList<BaseStockData> paramArrayList)
  {
    // Updating the adapter first sets searchMode, which the header and empty-view updates below
    // read.
    updateAdapter();
    // The history adapter takes the items even when the field has text and the results list is
    // attached.
    this.historyAdapter.setItems(paramArrayList);
    this.historyAdapter.notifyDataSetChanged();
    updateHeaderVisibility();
    updateEmptyView();
  }
  
  public void setSearchResult(ArrayList<BaseStockData> paramArrayList1, ArrayList<BaseStockData> paramArrayList2)
  {
    // With an empty field, updateAdapter attaches the history and clears the results, then the
    // lists below still go into the detached results adapter, and updateEmptyView hides the empty
    // view since searchMode is false.
    updateAdapter();
    this.searchResultAdapter.setData(paramArrayList1, paramArrayList2);
    this.searchResultAdapter.notifyDataSetChanged();
    updateHeaderVisibility();
    updateEmptyView();
  }
  
  public void updateEmptyView()
  {
    // It is hidden whenever the history is attached, even when the history is empty.
    if (isSearchMode())
    {
      if (this.searchResultAdapter.getCount() > 0) {
        this.emptyView.setVisibility(View.GONE);
      } else {
        this.emptyView.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      this.emptyView.setVisibility(View.GONE);
    }
  }
  
  public String getSearchText()
  {
    // Null only when init found no field; an empty field gives "".
    return this.searchEdit != null ? this.searchEdit.getText().toString() : null;
  }
  
  public void release()
  {
    // Only this field is cleared; views, adapters and the data they hold stay as they were.
    this.eventListener = null;
  }
  
  public void hideKeyboard()
  {
    // Unlike hideSoftInput it needs no focused view: it uses the application context and the
    // list's window token, with flags 0. It does nothing before init has found the list.
    if (this.listView != null)
    {
      InputMethodManager localInputMethodManager = (InputMethodManager)PConfiguration.sApplicationContext.getSystemService("input_method");
      if (localInputMethodManager != null) {
        localInputMethodManager.hideSoftInputFromWindow(this.listView.getWindowToken(), 0);
      }
    }
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (this.eventListener != null)
    {
      // A tag that is not a BaseStockData throws ClassCastException; a view with no tag reports
      // null.
      BaseStockData stockData = (BaseStockData)paramView.getTag();
      this.eventListener.onStockClick(stockData);
    }
  }
  
  public interface SearchBoxViewEventListener
  {
    /**
     * Sent from onClick with the tapped view's tag.
     */
    void onStockClick(BaseStockData paramBaseStockData);
    
    /**
     * The int is 1 for a tap on a history row and 2 for a tap in the hot grid.
     */
    void onHotStockClick(BaseStockData paramBaseStockData, int paramInt);
    
    /**
     * Sent on the keyboard's Done action with the field text and the first history item.
     */
    void onSearchDone(String paramString, BaseStockData paramBaseStockData);
    
    boolean isReady();
    
    /**
     * Gets the full text after each edit and on the Search action, and null from the clear button.
     */
    void onSearchTextChanged(String paramString);
    
    void onClose();

    /**
     * Whether a tapped result is handled by the page itself (opened) rather than returned to the
     * caller.
     */
    boolean shouldIntercept();

    /**
     * The history's clear button: the page asks before clearing the history.
     */
    void onPanelHidden();
  }
}
