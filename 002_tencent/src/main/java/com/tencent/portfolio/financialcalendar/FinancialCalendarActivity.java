/*
 * Shows a financial calendar as a swipeable strip of seven day pages, with the selected month as
 * the title and a popup for picking another date. onCreate builds the seven dates, makes the pager
 * and tab strip, and sets the month title. The inner adapter creates one FinancialCalendarFragment
 * per position and tracks them through weak references, so a page can be found by date and asked
 * to reload. Selecting a page, either by swiping or through the popup, sets currentPage, updates
 * year/month/day from that page's date and requests data for the visible fragment.
 */
package com.tencent.portfolio.financialcalendar;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.foundation.framework.ActivityFinisher;
import com.tencent.foundation.framework.DialogShower;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.ToastManager;
import com.tencent.foundation.utility.Logger;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.view.StockCalendarView;
import com.tencent.portfolio.financialcalendar.requeststruct.RequestOperationCallBack;
import com.tencent.portfolio.live.LiveViewPager;
import com.tencent.portfolio.pf.proxy.report.TickReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;

public class FinancialCalendarActivity extends TPBaseFragmentActivity {

    // 界面UI元素
	private RelativeLayout rootView;
	private ImageView backButton;
	private TextView monthText;
	/**
	 * Tab strip bound to viewPager; its page-change listener is the only route by which page
	 * selections reach the adapter.
	 */
	private PagerSlidingTabStripWithTwo timeTabStrip;
	private LiveViewPager viewPager;
    /**
     * Holds at most one popup at a time, because showDatePopup dismisses any earlier dialog before
     * creating a new one.
     */
    private FinancialCalendarDialog popupDialog;

    // 日历和时间用的变量
    private final int dateCount = 7;
    /**
     * Date part (the text after the first comma) of each entry from the date list; index i is the
     * date for pager position i.
     */
    private ArrayList<String> displayDates = new ArrayList<String>(dateCount);
	/**
	 * Full, unsplit entries from the date list, used as tab titles.
	 */
	private ArrayList<String> pageTitles = new ArrayList<String>(dateCount);
	private DatePagerAdapter pagerAdapter;
    /**
     * Index of the selected page; it starts at the middle, 7 / 2 = 3.
     */
    private int currentPage = dateCount / 2;
    /**
     * The year, month (1-12) and day are set from the selected page's date in updateMonthTitle and
     * seed the popup dialog.
     */
    private int year = 0;
    private int month = 0;
    private int day = 0;
	private RelativeLayout navImgLayout;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.financial_calendar_view);

        // Must run before initViews, because the adapter's getItem reads displayDates;
        // updateMonthTitle runs last because it needs monthText.
        initSelectedDate();
        initViews();
        initListeners();
        updateMonthTitle();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog's window from staying attached after the activity ends.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化当前选中时间、时间列表
     */
    private void initSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get 1-12.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        ArrayList<String> dateArray = StockCalendarView.getDate(year, month, day);
        // The list is used only if it has at least seven entries; otherwise displayDates and
        // pageTitles stay empty.
        updateDateLists(dateArray);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
    	rootView = (RelativeLayout) findViewById(R.id.finacial_calendar_view);
        backButton = (ImageView) findViewById(R.id.finacial_calendar_nav_back);
        navImgLayout = (RelativeLayout) findViewById(R.id.finacial_calendar_nav_img_layout);
        monthText = (TextView) findViewById(R.id.finacial_calendar_month_txt);
        viewPager = (LiveViewPager) findViewById(R.id.finacial_calendar_viewpager);

        viewPager.setScanScroll(true);

        FragmentManager fm = getSupportFragmentManager();
        pagerAdapter = new DatePagerAdapter(fm);
        viewPager.setAdapter(pagerAdapter);
        // Opens on the middle page, index 3, to match the initial currentPage.
        viewPager.setCurrentItem(dateCount / 2);
		pagerAdapter.notifyDataSetChanged();
		// This may find no fragment if the pager has not built its pages yet; getItem then sends
		// the request itself for the current page.
		pagerAdapter.refreshCurrentPage(dateCount / 2);

        timeTabStrip = (PagerSlidingTabStripWithTwo) findViewById(R.id.finacial_calendar_time);
        // getDimension returns pixels as a float, which is cast down to int for the strip.
        timeTabStrip.setTextSize((int) getResources().getDimension(R.dimen.dimen_sp_11));
        timeTabStrip.setText1Size((int) getResources().getDimension(R.dimen.dimen_sp_19));
        timeTabStrip.setViewPager(viewPager);
		timeTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Forwards the selection to the adapter, which stores currentPage, updates the
                // title and reloads the page.
                pagerAdapter.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    
    /**
     * 初始化View上的事件
     */
    private void initListeners() {
    	backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                goBack();
            }
		});

    	navImgLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        showDatePopup();
			}
		});
    }

    /**
     * Shows a toast over rootView; null or empty messages are ignored.
     */
    private void showMessage(String message) {
        if (rootView != null) {
            if (message != null && message.length() > 0) {
                ToastManager.show(rootView, message);
            }
		}
    }
    
    /**
     * 显示财经日历悬浮窗
     */
    private void showDatePopup() {
    	if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }

        // The dialog opens on the date parsed from the currently selected page.
        popupDialog = new FinancialCalendarDialog(this, year, month, day, false);
        popupDialog.setContentView(R.layout.financial_calendar_popup_dialog);
        popupDialog.setOnFinancialCalendarListener(new FinancialCalendarDialog.OnFinancialCalendarListener() {
            @Override
            public void onDatesSelected(ArrayList<String> newDateList) {
                if (popupDialog != null) { popupDialog.dismiss(); }
                // Resets the selection to the middle page, the same index as dateCount / 2 = 3,
                // because the new list is centred on the picked date.
                currentPage = 3;
                TickReporter.reportTick("cajing_calendar_date");
                updateDateLists(newDateList);
			    // The lists must be updated before this, because refreshCalendar reads
			    // displayDates for the title and the fragments.
			    refreshCalendar();
            }
        });

        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        if (popupDialog != null) {
            Window dialogWindow = popupDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.calendarMenuShow);
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Full width and content height, anchored to the top of the screen.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.TOP;
                popupDialog.onWindowAttributesChanged(lp);

                popupDialog.setCancelable(true);
                popupDialog.setCanceledOnTouchOutside(true);
                popupDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                            popupDialog.dismiss();
                        }
                        // Returning false leaves the key event unconsumed after the dismiss.
                        return false;
                    }
                });

                DialogShower.showSafely(popupDialog);
            }
        }
    }

	/**
	 * 刷新日期控制的显示内容
	 */
	private void refreshCalendar() {
		updateMonthTitle();

		// Setting the adapter again makes the pager rebuild its pages from the new displayDates.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(dateCount / 2);
		// Fragments still tracked per position get their new dates, since re-set pages may reuse
		// existing fragments.
		pagerAdapter.refreshAllFragments();

        refreshTabs();
    }

    /**
     * 更新时间列表
     */
    private void updateDateLists(ArrayList<String> dates) {
        // Lists with fewer than seven entries are ignored, which leaves the previous dates in
        // place.
        if (dates != null && dates.size() >= dateCount) {
            if (displayDates == null) {
                displayDates = new ArrayList<String>(dateCount);
            }

            displayDates.clear();
            int size = dates.size();
            for (int i = 0; i < size; i++) {
                String string = dates.get(i);
                if (string != null) {
                    // For example, an entry "label,year-month-day" is split at its commas, and the
                    // part after the first comma goes to displayDates; entries with no comma add
                    // no date.
                    String[] splitStrings = string.split(",");
                    if (splitStrings.length > 1) {
                        String date = splitStrings[1];
                        displayDates.add(date);
                    }
                }
            }

            if (pageTitles == null) {
                pageTitles = new ArrayList<String>(dateCount);
            }
            pageTitles.clear();
            pageTitles.addAll(dates);
        }
    }

    private void refreshTabs() {
        if (timeTabStrip != null) {
            // Rebuilds the tabs so they pick up the new pageTitles.
            timeTabStrip.populateTabs();
        }

        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void updateMonthTitle() {
        // Returns without change if currentPage falls outside the list, for example when it is
        // empty.
        if (displayDates == null || currentPage >= displayDates.size()) {
            return;
        }

        String date = displayDates.get(currentPage);
        if (monthText != null && date != null) {
            // A date is expected as year-month-day; for example, three parts give the title
            // year年month月 and also fill year, month and day.
            String[] splits = date.split("-");
            if (splits.length > 2) {
                String title = splits[0] + "年" + splits[1] + "月";
                monthText.setText(title);

                try {
                    year = Integer.parseInt(splits[0]);
                    month = Integer.parseInt(splits[1]);
                    day = Integer.parseInt(splits[2]);
                } catch (Exception e) {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DAY_OF_MONTH);
                }
            }
        }
    }

    private void goBack() {
        ActivityFinisher.finishActivity(this);
    }

    /**
     * Fragments report through this: a string result appears as a toast, and a loading flag shows
     * or hides the common loading indicator.
     */
    private RequestOperationCallBack calendarListener = new RequestOperationCallBack() {
		@Override
		public void onStringResult(String date) {
			showMessage(date);
		}

		@Override
		public void onBooleanResult(boolean isLoading) {
			if (isLoading) {
				showCommonLoading("");
			} else {
				dissmissCommonLoading();
			}
		}
	};
    
    /**
     * Main显示ViewPager Adapter
     */
    private class DatePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        /**
         * Every live fragment created by getItem, found by date; entries whose fragment was
         * collected are removed in purgeFragments.
         */
        private LinkedList<WeakReference<FinancialCalendarFragment>> cachedFragments =
                new LinkedList<WeakReference<FinancialCalendarFragment>>();
        /**
         * Fragment per pager position, used by refreshAllFragments to rebind dates.
         */
        private SparseArray<WeakReference<FinancialCalendarFragment>> pageFragments =
                new SparseArray<WeakReference<FinancialCalendarFragment>>();

    	private DatePagerAdapter(FragmentManager fm) {
            super(fm);
    	}

    	@Override
		public Fragment getItem(int pos) {
			FinancialCalendarFragment fragment = new FinancialCalendarFragment();

			String date = "";
			// A position with no date gives an empty string, which findFragment and removeFragment
			// ignore.
			if (displayDates != null && pos < displayDates.size()) {
				date = displayDates.get(pos);
			}

            Logger.debugTagged("diana_finacial", "getItem-->pos-" + pos);

			fragment.setCurrentDate(date);
            fragment.setRequestCallBack(calendarListener);

            if (date != null) {
                // Drops any older fragment with the same date, along with cleared references, so
                // findFragment returns this newest one.
                purgeFragments(date);
            }
            cachedFragments.add(new WeakReference<FinancialCalendarFragment>(fragment));
            pageFragments.put(pos, new WeakReference<FinancialCalendarFragment>(fragment));
	        // Only the visible page loads at once; other pages load when they are selected.
	        if (pos == currentPage) {
                Logger.debugTagged("diana_finacial", "getItem-" + pos + "-showCommonLoading");
        		showCommonLoading("");
	        	fragment.requestFinancialCalendar(date);
		    }
			return fragment;
		}

		@Override
		public int getCount() {
			return dateCount;
		}
    	
        @Override
        public CharSequence getPageTitle(int position) {
        	// With seven titles and positions 0-6, the modulo leaves the index unchanged.
        	return pageTitles.get(position % pageTitles.size());
        }

    	@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
            try {
                super.destroyItem(container, position, object);

                // A null date removes only references whose fragment has been collected.
                purgeFragments(null);
            } catch (Exception e) {
                Logger.debug(e.toString());
            }

            pageFragments.remove(position);

            if (displayDates.size() > position) {
                removeFragment(displayDates.get(position));
            }
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// currentPage is set before updateMonthTitle, which reads it.
			currentPage = position;

            Logger.debugTagged("diana_finacial", "onPageSelected-->pos-" + position);
			TickReporter.reportTick("cajing_calendar_date");

			updateMonthTitle();
			pagerAdapter.refreshCurrentPage(position);
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

        private void removeFragment(String date) {
        	if (!TextUtils.isEmpty(date)) {
	            Iterator<WeakReference<FinancialCalendarFragment>> iterator = cachedFragments.iterator();
	            WeakReference<FinancialCalendarFragment> reference;
	            FinancialCalendarFragment fragment;
	            while (iterator.hasNext()) {
	            	reference = iterator.next();
	            	fragment = reference.get();
	            	if (fragment != null) {
		            	// Only the first live match is removed; returning right away means the
		            	// iterator is not used after the list changes.
		            	if (fragment.getCurrentDate().equals(date)) {
		            		cachedFragments.remove(reference);
		            		return;
		            	}
	            	}
	            }
        	}
        }

        private void purgeFragments(String date) {
            LinkedList<WeakReference<FinancialCalendarFragment>> needDeleteFragments = new LinkedList<WeakReference<FinancialCalendarFragment>>();
            // Matches are collected first and removed after the loop, because removing inside the
            // for-each loop would break its iterator.
            for (WeakReference<FinancialCalendarFragment> reference : cachedFragments) {
                FinancialCalendarFragment fragment = reference.get();
                if (fragment == null) {
                	needDeleteFragments.add(reference);
                	continue;
                }

                if (date != null) {
	            	if (date.equals(fragment.getCurrentDate())) {
	            		needDeleteFragments.add(reference);
	            	}
                }
            }
            cachedFragments.removeAll(needDeleteFragments);
        }
        
        private void refreshCurrentPage(int pos) {
            String date = "";
            if (displayDates != null && pos < displayDates.size()) {
                date = displayDates.get(pos);
            }

            FinancialCalendarFragment fragment = findFragment(date);
            if (fragment != null) {
                Logger.debugTagged("diana_finacial", "refreshCurrentPagerData-->pos-" + pos + "showCommonLoading");
                showCommonLoading("");
                // Shows the loading indicator before the request; the fragment's callback hides it
                // when loading ends.
                fragment.requestFinancialCalendar(date);
	        }
        }

        /**
         * Returns the first live fragment with this date, or null if the date is empty, no
         * fragment matches, or the match is detached.
         */
        private FinancialCalendarFragment findFragment(String date) {
            FinancialCalendarFragment fragment = null; 
            if (!TextUtils.isEmpty(date)) {
	            Iterator<WeakReference<FinancialCalendarFragment>> iterator = cachedFragments.iterator();
	            WeakReference<FinancialCalendarFragment> reference;
	            FinancialCalendarFragment tmpfragment;
	            while (iterator.hasNext()) {
	            	reference = iterator.next();
	            	tmpfragment = reference.get();
	            	if (tmpfragment != null) {
	            		if (tmpfragment.getCurrentDate().equals(date)) {
	            			fragment = tmpfragment;
	            			break;
	            		}
	            	}
	            }

	            if (fragment != null) {
	            	if (fragment.isDetached()) return null;
	            }
            }
            return fragment;
        }

		/**
		 * Renames the fragment held for each page position to that position's date.
		 */
		private void refreshAllFragments() {
            int size = displayDates.size();
			for (int i = 0; i < size; i++) {
                String date = displayDates.get(i);
                WeakReference<FinancialCalendarFragment> reference = pageFragments.get(i);
                if (reference != null) {
                    FinancialCalendarFragment fragment = reference.get();
                    if (fragment != null) {
                        fragment.setCurrentDate(date);
                    }
                }
			}
		}
    }
}
