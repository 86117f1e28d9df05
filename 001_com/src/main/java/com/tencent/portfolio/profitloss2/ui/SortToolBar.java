/*
 * Renders a sort toolbar with a title and two groups of sortable column tabs: seven tabs inside
 * the horizontal scroll view for the holdings list, and two tabs in historyLayout for the history
 * list. One shared DataSortParam holds the chosen sortKey (1 to 9) and sortMode (0 neutral, 1 up
 * icon, 2 down icon). Column clicks update it, refreshSortIcons redraws every tab from it, and
 * then SortToolBarListener is told. Tapping the title, or calling showHolding or showHistory,
 * changes which tab group is visible and reports through ChicangSwitchListener.
 */
package com.tencent.portfolio.profitloss2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.profitloss2.data.DataSortParam;

/**
 * 收益详情页排序工具条
 */
public class SortToolBar extends LinearLayout {
	/**
	 * sortToolBar不关心事件具体的返回值, 全部交由sortChangeListener处理
	 */
	public interface SortToolBarListener {
		/**
		 * 返回当前的排序参数对象
		 */
		public void onSortChanged(View tab, DataSortParam sortParam);
	}

	/**
	 * Called after every column click; when null, clicks still update sortParam and the icons but
	 * notify no one.
	 */
	SortToolBarListener sortToolBarListener;

	public interface ChicangSwitchListener {
		/**
		 * 返回用户选择的tab和对应排序参数对象
		 * @param tab 用户选择的Tab, 为null表示其它按钮
		 * @param isHolding true表示持仓, false表示历史持仓
		 */
		public void onChicangSwitched(View tab, boolean isHolding, DataSortParam sortParam);
	}

	/**
	 * Called after each title tap and after each showHolding or showHistory call; the tab argument
	 * is null for the show calls.
	 */
	ChicangSwitchListener chicangSwitchListener;

	/**
	 * 两个包括所有参数的Listener都可以同时设置，也可以单独设置其中一个，传入null表示不设置
	 */
	public void setListeners(SortToolBar.SortToolBarListener sortChangeListener, SortToolBar.ChicangSwitchListener chicangSwitchListener){
		// Both fields are overwritten on every call, so passing null clears a listener that was
		// set earlier.
		this.sortToolBarListener = sortChangeListener;
		this.chicangSwitchListener = chicangSwitchListener;
	}
	
	/************  Structure  ************/
	
	public MyHorizontalScrollView scrollView; // Column views scroll view
	
	/**
	 * The same instance is handed to both listeners, so they receive the live object that later
	 * clicks keep changing.
	 */
	DataSortParam sortParam = new DataSortParam(); // major state var
	
	/**
	 * Its text also acts as state: titleClickListener reads the current text to decide which way
	 * to switch.
	 */
	private TextView titleView;				   // 例如" 持仓中" 和 "历史持仓"
	private TextView sortView1, sortView2, sortView3, sortView4, sortView5, sortView6, sortView7; // 持仓中排序按钮
	
	private LinearLayout historyLayout;
	/**
	 * Unlike tabs 1 to 7, these are found from the whole toolbar rather than from scrollView.
	 */
	private TextView sortView8, sortView9; // 历史持仓排序按钮
	
	
	/************  Constructors  ************/
	
	public SortToolBar(Context context) {
		super(context);
		// Every view field stays null until this inflation finishes, and the null checks in the
		// other methods depend on that.
		initViews(context);
	}

	/************  Interface  ************/
	
	public void showHolding(boolean isSmallTitle, boolean isHoldings) {
		if(titleView == null)
			return;
		
		// Unlike showHistory, this does not call applySortMode, so the existing sortKey and
		// sortMode are kept and only redrawn.
		setTitleVisible(isSmallTitle);
		setTitleText(isHoldings);
		switchListView(isHoldings);
		refreshSortIcons();
		// 通知切换了，可能不是title本身所在的平台调用过来的，这样无法知道Tab，传null即可
		if (chicangSwitchListener != null) {
			chicangSwitchListener.onChicangSwitched(null, isHoldings, sortParam);
		}
	}
	
	public void showHistory(boolean isSmallTitle, boolean isHoldings) {
		if(titleView == null)
			return;
		
		setTitleVisible(isSmallTitle);
		setTitleText(isHoldings);
		switchListView(isHoldings);
		// The sort is reset or alternated before refreshSortIcons runs, so the icons and the
		// listener both see the new sort state.
		applySortMode(isHoldings);
		refreshSortIcons();
		// 通知切换了，可能不是title本身所在的平台调用过来的，这样无法知道Tab，传null即可
		if (chicangSwitchListener != null) {
			chicangSwitchListener.onChicangSwitched(null, isHoldings, sortParam);
		}
	}
	
	/**
	 * 如果为持仓列表，reset。其它均为turn over。
	 */
	public void applySortMode(boolean isHoldings) {
		if (sortParam == null) {
			return;
		}
		
		// The exact key and mode each call sets are defined in DataSortParam; callers must run
		// refreshSortIcons afterwards for the icons to follow.
		if(isHoldings){
			sortParam.resetSort();
		}
		else{
			sortParam.setAlternateSort();
		}
	}
	
	/************  Menthods ************/
	
	private void setTitleVisible(boolean isVisible) {
		if (titleView == null) {
			return;
		}
		
		// GONE also frees the title's layout space, not just its pixels.
		if(isVisible) 
			titleView.setVisibility(View.VISIBLE);
		else
			titleView.setVisibility(View.GONE);
	}
	
	private void setTitleText(boolean isHoldings) {
		if (titleView == null) {
			return;
		}
		
		if (isHoldings) 
			titleView.setText("持仓中");
		else 
			titleView.setText("历史持仓");
	}
	
	final void switchListView(boolean isHoldings) {
		if (scrollView == null || historyLayout == null) {
			return;
		}
		
		// Exactly one of the two tab groups is visible at a time, so only one set of sort tabs can
		// be tapped.
		if (isHoldings) {
			scrollView.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		} else {
			scrollView.setVisibility(View.GONE);
			historyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	public void refreshSortIcons() {
		if (sortParam == null) {
			return;
		}
		
		// sortKey n maps to sortViewn, including key 5 to sortView5, even though sortView5 is set
		// third in each case.
		int which = sortParam.sortKey;
		int newSortMode = sortParam.sortMode;
		
		// Exactly one tab gets the current mode and every other tab is forced to 0. For example,
		// sortKey 5 with mode 2 gives sortView5 the down icon and resets the other eight to
		// neutral.
		switch (which) {
		case 1:
			setColumnIcon(sortView1, newSortMode);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
		case 2:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, newSortMode);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
		case 3:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, newSortMode);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
		case 4:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, newSortMode);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
			
		case 5:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, newSortMode);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
			
		case 6:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, newSortMode);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
		case 7:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, newSortMode);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, 0);
			break;
		case 8:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, newSortMode);
			setColumnIcon(sortView9, 0);
			break;
		case 9:
			setColumnIcon(sortView1, 0);
			setColumnIcon(sortView2, 0);
			setColumnIcon(sortView5, 0);
			setColumnIcon(sortView3, 0);
			setColumnIcon(sortView4, 0);
			setColumnIcon(sortView6, 0);
			setColumnIcon(sortView7, 0);
			setColumnIcon(sortView8, 0);
			setColumnIcon(sortView9, newSortMode);
			break;

		// A sortKey outside 1 to 9 leaves every tab as it was drawn before.
		default:
			break;
		}
	}
	
	private void setColumnIcon(TextView tv, int mode) {
		if (tv == null) {
			return;
		}
		// The icon is set in the right-hand drawable slot. Mode 0 uses a fixed ARGB color with the
		// neutral icon, modes 1 and 2 use the blue color resource, and any other mode leaves the
		// view unchanged.
		switch (mode) {
		case 0:
			tv.setTextColor(0xff8a959e);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dt_icon_paixu_mo, 0);
			break;
		case 1:
			// The color is resolved through the application-wide context held by PConfiguration
			// rather than through this view's context.
			tv.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.common_bottomLineColorBlue));
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dt_icon_paixu_up, 0);
			break;
		case 2:
			tv.setTextColor(PConfiguration.sApplicationContext.getResources().getColor(R.color.common_bottomLineColorBlue));
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dt_icon_paixu_down, 0);
			break; 
		default:
			break;
		}
	}
	
	private void selectColumn(int which) {
		if (sortParam == null) {
			return;
		}
		
		// This maps a tab's view id to a sortKey from 1 to 9. An unknown id leaves sortKey
		// unchanged, so the toggle in columnClickListener would then apply to the previously
		// chosen column.
		switch (which) {
		case R.id.profit_loss_sort_tab_profit_loss:
			sortParam.sortKey = 1;
			break;
		case R.id.profit_loss_sort_tab_price_diff:
			sortParam.sortKey = 2;
			break;
		case R.id.profit_loss_sort_tab_left_amount:
			sortParam.sortKey = 3;
			break;
		case R.id.profit_loss_sort_tab_price:
			sortParam.sortKey = 4;
			break;
			
		case R.id.profit_loss_sort_tab_diff_percent:
			sortParam.sortKey = 5;
			break;
			
		case R.id.profit_loss_sort_tab_today_diff_profit:
			sortParam.sortKey = 6;
			break;
			
		case R.id.profit_loss_sort_tab_market_value:
			sortParam.sortKey = 7;
			break;
			
		case R.id.profit_loss_sort_tab_rate_profit_loss:
			sortParam.sortKey = 8;
			break;
			
		case R.id.profit_loss_sort_tab_profit_loss_amount:
			sortParam.sortKey = 9;
			break;

		default:
			break;
		}
	}
	
	private void initViews(Context context) {
		// The layout is attached directly to this LinearLayout. Every lookup below is used without
		// a null check, so the layout must contain all of these ids.
		LayoutInflater.from(context).inflate(R.layout.stockdetail_profitloss_sort_toolbar_2, this, true);
		
		// 持仓中 或者 历史持仓
		titleView = (TextView) findViewById(R.id.profit_loss_profit_loss_title_bar_text);
		titleView.setOnClickListener(titleClickListener);
		
		// 持仓中 排序tabs
		scrollView = (MyHorizontalScrollView) findViewById(R.id.stock_detail_profit_loss_sort_tabs_scrollview);
		
		// Tabs 1 to 7 are looked up inside scrollView, so they must be descendants of that scroll
		// view in the layout.
		sortView1 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_profit_loss);
		sortView1.setOnClickListener(columnClickListener);
		
		sortView2 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_price_diff);
		sortView2.setOnClickListener(columnClickListener);
		
		sortView3 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_left_amount);
		sortView3.setOnClickListener(columnClickListener);
		
		sortView4 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_price);
		sortView4.setOnClickListener(columnClickListener);
		
		sortView5 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_diff_percent);
		sortView5.setOnClickListener(columnClickListener);
		
		sortView6 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_today_diff_profit);
		sortView6.setOnClickListener(columnClickListener);
		
		sortView7 = (TextView) scrollView.findViewById(R.id.profit_loss_sort_tab_market_value);
		sortView7.setOnClickListener(columnClickListener);
		
		// 历史持仓 排序tabs
		historyLayout = (LinearLayout) findViewById(R.id.stock_detail_profit_loss_sort_history_layout);
		sortView8 = (TextView) findViewById(R.id.profit_loss_sort_tab_rate_profit_loss);
		sortView8.setOnClickListener(columnClickListener);
		
		sortView9 = (TextView) findViewById(R.id.profit_loss_sort_tab_profit_loss_amount);
		sortView9.setOnClickListener(columnClickListener);
	}
	
	/************  Listeners  ************/
	
	/**
	 * 点击组件的标题时，切换“持仓中” “历史持仓”时的监听器
	 */
	private View.OnClickListener titleClickListener = new View.OnClickListener() {

		
		@Override
		public void onClick(View v) {
			if (v == null){ 
				return;
			}

			// The view is cast to TextView, so this listener is only valid on titleView.
			String buttonTitle = ((TextView)v).getText().toString();
			if(buttonTitle == null)
				return;
			
			boolean isHoldings;
			// Text equal to "持仓中" switches to history and reports a tick event. Any other text
			// switches to holdings, and the text is rewritten only when it was exactly "历史持仓".
			if ("持仓中".equals(buttonTitle)) {
				((TextView)v).setText("历史持仓");		// 从持仓中切换到历史持仓
				isHoldings = false;
				
				// 上报Boss
				CBossReporter.reportTickInfo("mystock_profit_historyprofit_click");
			} else {
				if ("历史持仓".equals(buttonTitle)) {
					((TextView)v).setText("持仓中");
				}
				isHoldings = true;
			}
			
			// The order matters: visibility first, then the sort mode, then the icons, so the
			// redraw and the listener both reflect the new mode.
			switchListView(isHoldings);
			applySortMode(isHoldings);
			refreshSortIcons();
			
			if (chicangSwitchListener != null) {
				chicangSwitchListener.onChicangSwitched(v, isHoldings, sortParam);
			}
		}
		
	};
	
	private View.OnClickListener columnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (sortParam == null) {
				return;
			}
			
			// Get column tab
			int which = v.getId();
			// The view id is turned into sortKey first, so the comparison below sees the key of
			// the tab just tapped.
			selectColumn(which);
			
			// Change sort mode: a new column starts unsorted, then toggles between 2 and 1
			if(sortParam.savedSortKey != sortParam.sortKey){
				sortParam.savedSortKey = sortParam.sortKey;
				sortParam.sortMode = 0;
			}
			
			// Worked example: with sortKey 1, tapping tab 3 gives savedSortKey 3 and mode 0, then
			// mode 2. Tapping tab 3 again gives mode 1, and a third tap gives mode 2.
			if(sortParam.sortMode == 0
					|| sortParam.sortMode == 1){
				sortParam.sortMode= 2;
			} else if(sortParam.sortMode == 2){
				sortParam.sortMode = 1;
			}
			
			refreshSortIcons();
			
			// The listener receives the tapped view and the shared sortParam after the icons have
			// already been redrawn.
			if (sortToolBarListener != null) {
				sortToolBarListener.onSortChanged(v, sortParam);
			}
		}
		
	};
	
	/**********  Column views **********/
	
	public TextView getColumnView(int whichColumn){
		// Column numbers match the sortKey values. Any number outside 1 to 9 falls back to
		// sortView1.
		TextView column = sortView1;
		switch(whichColumn){
		case 1: column = sortView1; break;
		case 2: column = sortView2; break;
		case 3: column = sortView3; break;
		case 4: column = sortView4; break;
		case 5: column = sortView5; break;
		case 6: column = sortView6; break;
		case 7: column = sortView7; break;
		case 8: column = sortView8; break;
		case 9: column = sortView9; break;
		}
		return column;
	}
}
