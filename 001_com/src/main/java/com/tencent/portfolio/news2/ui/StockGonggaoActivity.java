/*
 * Shows a paged, pull-to-refresh list of news items for one stock, with a header that offers
 * category and time-range filters as drop-down popups. onCreate reads the stock from the launch
 * extras, builds the header, list and footer, then requests page 1 of 20 items through
 * CStockDetailNews2CallCenter using the current category and date filter. Results come back
 * through the delegate callbacks, which merge them into the list held by the CNews2Column
 * singleton; the activity and its adapter read that shared list through mStockNewsLists. The flags
 * isRefreshing, isLoadingMore and noMoreData, with currentPage and pageCount, set the footer's
 * state and decide whether tapping it fetches another page. Tapping a row marks it read, reports a
 * click and opens News2DetailsActivity.
 */
package com.tencent.portfolio.news2.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.RefreshButton;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.groups.share.util.TimeParser;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.request.CStockDetailNews2CallCenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class StockGonggaoActivity extends TPBaseActivity
implements CStockDetailNews2CallCenter.CStockNews2Delegate {
	
	//主界面布局
	private RelativeLayout mainView = null;
	//主界面listview
	private PullToRefreshListView pullRefreshListView = null;
	private ListView newsListView;
	/**
	 * Footer row whose numeric status, set by setFooterStatus, also gates the load-more click:
	 * only status 0 triggers a request.
	 */
	private NewsListViewGetMoreFooter footerView = null;
	private ListViewStockColumnAdapter newsAdapter;
	
	//标记
	private boolean isRefreshing = false;
	/**
	 * Set just before a next-page request and cleared in both callbacks; updateFooterStatus checks
	 * it first, so a pending load-more always shows footer status 1.
	 */
	private boolean isLoadingMore = false;
	/**
	 * Set when a response batch is empty; footer status 2 is then shown, but only while the list
	 * still holds items.
	 */
	private boolean noMoreData = false;//没有更多数据可加载
	
	//页码与页大小
	private int currentPage = 1;
	/**
	 * Page count reported by the call center after each response; the footer click requests a new
	 * page only while this is at least currentPage.
	 */
	private int pageCount = 0;
	
	//参数
	private String stockName;
	private StockCode stockCode;
	/**
	 * Twelve-argument toString form of stockCode, computed once and sent as the stock key on every
	 * request.
	 */
	private String stockCodeText;
	private int newsType;// 0为新闻；1为公告；2为研报
	private boolean isHsgp = false;
	
	//分辨率与字体相关
	private int screenWidth = 0;
	/**
	 * Space kept free on each side of the title, in pixels, when deciding whether the stock name
	 * must be shortened.
	 */
	private int sideMarginPx = 0;	// 左右预留的像素
	
	//头布局
	private View headerView;
	//主数据
	public ArrayList<CEachNews2ListItem> mStockNewsLists = null;
	//主界面Layout
	private LinearLayout loadingLayout;
	private LinearLayout noDataLayout;
	private RelativeLayout failedLayout;
	
	//头布局部分
	//标题栏
	private ImageView backButton;
	private TextView titleView;//标题
	private RefreshButton refreshButton;//刷新按钮
	
	//头布局的筛选部分
	//上次请求ID
	private int requestId = -1;
	//公告分类text + Type
	private RelativeLayout typeLayout;
	private TextView typeText;
	private PopupWindow typePopup;
	/**
	 * typeLabels and typeValues are parallel lists: the label at a position is shown, and the
	 * value at the same position becomes currentType.
	 */
	private ArrayList<String> typeLabels = new ArrayList<String>(8);
	private ArrayList<String> typeValues = new ArrayList<String>(8);
	private StockGonggaoTypeAdapter typeAdapter;
	private View typeView;
	private ListView typeListView;
	//时间筛选数据
	private RelativeLayout timeLayout;
	private TextView timeText;
	private PopupWindow timePopup;
	/**
	 * Parallel label and value lists for the time filter, filled by initTimeFilter in matching
	 * order.
	 */
	private ArrayList<String> timeLabels = new ArrayList<String>(3);
	private ArrayList<String> timeValues = new ArrayList<String>(3);
	private StockGonggaoTypeAdapter timeAdapter;
	private View timeView;
	private ListView timeListView;
	//当前筛选
	private String currentType = "all";//all,0103,0115,0105,0107,0102,0111,other
	/**
	 * Lower date bound sent with each request; this default equals the value of the "All" time
	 * option, so the initial state matches that choice.
	 */
	private String currentTimeFilter = "0000-00-00";
	
	//类别文本的最大、最小字号及可用宽度
	private int maxTextSize = 14;
	/**
	 * Font-size bounds passed to TextViewUtil when a selected category label has to shrink to fit
	 * typeTextWidth.
	 */
	private int minTextSize = 1;
	private int typeTextWidth;
	
	/**
	 * Time of the last accepted row click, used to ignore taps that come within 500 ms of it.
	 */
	private long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order below matters: the title needs stockName from the extras, initViews attaches
		// the headerView built by initHeaderView, and bindListeners needs the views found in
		// initViews.
		setContentView(R.layout.stocknews_activity_layout);
		readIntentExtras();
		initHeaderView();
		initViews();
		bindListeners();
		reloadFirstPage();
		setPullRefreshLastUpdataTime(getCurrentTime());
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Points at the singleton's list on each resume, so any change made to it while the
		// activity was hidden shows up after notifyDataSetChanged.
		mStockNewsLists = CNews2Column.shared().mStockNewsList;
		refreshAdapter();
		// Hides the loading indicator when cached items already exist, so a returning user sees
		// the list without waiting for a response.
		if (mStockNewsLists != null && mStockNewsLists.size() > 0) {
			loadingLayout.setVisibility(View.GONE);
		}
	}

	////////////////
	// 读取启动参数
	////////////////
	private void readIntentExtras() {
		// The extras are read without a null check, so the launching code must always supply
		// stockName and stockCode.
		Bundle extras = getIntent().getExtras();
		stockName = extras.getString("stockName");
		stockCode = (StockCode) extras.getSerializable("stockCode");
		stockCodeText = stockCode.toString(12);
		newsType = extras.getInt("newsType");
		isHsgp = extras.getBoolean("isHSGP", false);
	}
	
	////////////////////
	// 页面初始化视图等
	///////////////////
	//渲染页面UI
	private void initViews() {
		
		mainView = (RelativeLayout) findViewById(R.id.stocknews_mainview);
		backButton = (ImageView) findViewById(R.id.stocknews_back);
		titleView = (TextView) findViewById(R.id.stocknews_title);
		refreshButton = (RefreshButton) findViewById(R.id.stocknews_refresh_btn);
		loadingLayout = (LinearLayout) findViewById(R.id.stocknews_loading);
		noDataLayout = (LinearLayout) findViewById(R.id.stocknews_nodata);
		failedLayout = (RelativeLayout) findViewById(R.id.stocknews_failed);
		sideMarginPx = JarEnv.dip2pix(70);
		
		//判断名称长度，显示时会不会换行。并根据分辨率显示不同的股名
		TextPaint paint = titleView.getPaint();
	    WindowManager wm = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);	
	    // Screen width in pixels; the adapter constructor also writes this field and uses it for
	    // title truncation.
	    screenWidth = wm.getDefaultDisplay().getWidth();
	    // Width of one CJK glyph serves as the unit for estimating how many characters fit.
	    int charSize = (int)paint.measureText("陈");
	    int nameSize = (int)paint.measureText(stockName);
	    // Keeps both side margins and three glyph widths clear. Example: width 1080, margin 210
	    // and glyph 48 give 1080 - 420 - 144 = 516, so a longer name is cut to 516 / 48 = 10
	    // characters plus "...".
	    int widthAllow = screenWidth - sideMarginPx*2 - charSize*3;
	    if(nameSize > widthAllow){
	    	int count = widthAllow/charSize;
		    String name = stockName.substring(0,count);
	    	stockName = name + "...";
	    }
		
		// Maps newsType 0, 1 and 2 to the titles "news", "announcements" and "research reports";
		// any other value leaves the suffix empty.
		String type = "";
		type = (newsType == 0) ? "新闻" : type;
		type = (newsType == 1) ? "公告" : type;
		type = (newsType == 2) ? "研报" : type;
		titleView.setText(stockName + "-" + type);
		
		pullRefreshListView = (PullToRefreshListView) findViewById(R.id.stocknews_RefreshListView);
		// Passes the inner ListView and a tag string to the pull-to-refresh widget's setCrashTag.
		pullRefreshListView.setCrashTag((ListView)pullRefreshListView.getRefreshableView(), "StockGonggaoActivity");
		newsListView = pullRefreshListView.getRefreshableView();
		newsListView.setDivider(null);
		//添加头部布局
		newsListView.addHeaderView(headerView,null,false);

		LayoutInflater inflater = LayoutInflater.from(this);
		newsAdapter = new ListViewStockColumnAdapter(this);
		pullRefreshListView.setAdapter(newsAdapter);
		footerView = (NewsListViewGetMoreFooter) inflater.inflate(R.layout.news2_listview_getmore_footer, null);
		footerView.initViews();
		// The footer starts in status 4 until the first response has been handled.
		footerView.setGetMoreStatus(4);
		newsListView.addFooterView(footerView);
        if (pullRefreshListView != null) {
        	pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pulling down always restarts from page 1 and keeps the current filters.
					reloadFirstPage();
				}
			});
		}
	}
	
	//初始化头布局
	private void initHeaderView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated here so initViews can attach it to the list; the filter widgets live inside
		// this header.
		headerView = inflater.inflate(R.layout.hsstockgonggao_list_header, null);
		
		typeLayout = (RelativeLayout) headerView.findViewById(R.id.hs_stock_gg_type);
		typeText = (TextView) headerView.findViewById(R.id.hs_stock_gg_type_txt);
		timeLayout = (RelativeLayout) headerView.findViewById(R.id.hs_stock_gg_time);
		timeText = (TextView) headerView.findViewById(R.id.hs_stock_gg_time_txt);

		initFilters();
	}

	//初始化类别 + 时间筛选控件
	private void initFilters () {
		initTimeFilter();
		initTypeFilter();
	}

	private void initTypeFilter() {
		// 类别数据集
		typeLabels.add("全部");
		typeLabels.add("定期报告");
		typeLabels.add("股权变动");
		typeLabels.add("配股");
		typeLabels.add("增发");
		typeLabels.add("首次公开发行与上市");
		typeLabels.add("其他融资");
		typeLabels.add("其他公告类型");
		
		typeValues.add("all");
		typeValues.add("0103");
		typeValues.add("0115");
		typeValues.add("0105");
		typeValues.add("0107");
		typeValues.add("0102");
		typeValues.add("0111");
		typeValues.add("other");
		
		// 类别列表
		typeAdapter = new StockGonggaoTypeAdapter(StockGonggaoActivity.this, typeLabels);
		typeView = getLayoutInflater().inflate(R.layout.hsstockgg_list_type, null);
		typeListView = (ListView) typeView.findViewById(R.id.hs_stock_gg_type_list);
		typeListView.setAdapter(typeAdapter);
		typeListView.setDivider(null);
		// Width available to the category label, read from a dimension resource; selected labels
		// are shrunk to fit within it.
		typeTextWidth = PConfiguration.sApplicationContext.getResources().getDimensionPixelOffset(R.dimen.news_gongao_type_width);
		
		// 事件监听器
		typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Shrinks the label's font between 14 and 1 so long category names fit within
				// typeTextWidth, then sets the label text.
				String value = typeLabels.get(position);					
				TextViewUtil.setAndShrinkTextSize(typeText, typeTextWidth, value, maxTextSize, minTextSize);

				typeText.setText(value);
				String type = typeValues.get(position);

				// Closes the drop-down before a reload so the popup is gone when the list
				// refreshes.
				if(typePopup!=null &&  typePopup.isShowing()) {
					typePopup.dismiss();
				}

				// Picking the category that is already active does nothing more, which avoids a
				// needless network request.
				if (!currentType.equals(type)) {
					currentType = typeValues.get(position);
					reloadFirstPage();
				}
			}
		});
		
		typeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A second tap on the header closes an open popup rather than opening another one.
				if(typePopup!=null && typePopup.isShowing()){
					typePopup.dismiss();
					return;
				}
				// Height is the header label's height times the option count, so each option gets
				// about one label-height row; for example 8 options with a 40 px label give 320
				// px.
				typePopup = new PopupWindow(typeView, typeLayout.getWidth(), typeText.getHeight() * typeAdapter.getCount());
				// A background of color 0, which is fully transparent.
				typePopup.setBackgroundDrawable(new ColorDrawable(00000000));
				typePopup.setOutsideTouchable(false);
				typePopup.update();
				typePopup.setTouchable(true);
				typePopup.setFocusable(true);
				int marginTop = typeText.getBottom();
				// Shows the popup below the category header, shifted down by half the gap between
				// the label's bottom edge and its height.
				typePopup.showAsDropDown(typeLayout, 0, (marginTop - typeText.getHeight())/2);

				typePopup.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// A touch outside the popup closes it and consumes that touch.
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								typePopup.dismiss();
			                return true;
			            }
						return false;
					}
				});
			}
		});
	}

	private void initTimeFilter() {
		// 时间数据集
		timeLabels.add("全部");
		timeLabels.add("3个月内");
		timeLabels.add("半年内");
		
		// "All" sends this placeholder date; the other two options send cutoff dates that
		// TimeParser builds when the activity is created, so they do not move forward while the
		// screen stays open.
		timeValues.add("0000-00-00");
		timeValues.add(TimeParser.getDateBefore(7776000L));
		timeValues.add(TimeParser.getDateBefore(15552000L));
		
		timeView = getLayoutInflater().inflate(R.layout.hsstockgg_list_time, null);
		timeListView = (ListView) timeView.findViewById(R.id.hs_stock_gg_time_list);
		timeAdapter = new StockGonggaoTypeAdapter(StockGonggaoActivity.this, timeLabels);
		timeListView.setAdapter(timeAdapter);
		timeListView.setDivider(null);
		
		// 时间弹出框
		timeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				String value = timeLabels.get(position);					
				timeText.setText(value);
				String time = timeValues.get(position);	
				if(timePopup!=null &&  timePopup.isShowing()) {
					timePopup.dismiss();
				}

				// Reloads only when the chosen cutoff differs from the current one.
				if (!currentTimeFilter.equals(time)) {
					currentTimeFilter = timeValues.get(position);
					reloadFirstPage();
				}
			}
		});
		
		timeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(timePopup!=null && timePopup.isShowing()){
					timePopup.dismiss();
					return;
				}
				// Sized the same way as the category popup: label height times option count.
				timePopup = new PopupWindow(timeView, timeLayout.getWidth(),
									timeText.getHeight() * timeAdapter.getCount());
				timePopup.setBackgroundDrawable(new ColorDrawable(00000000));
				timePopup.setOutsideTouchable(false);
				timePopup.update();
				timePopup.setTouchable(true);
				timePopup.setFocusable(true);
				int marginTop = timeText.getBottom();
				timePopup.showAsDropDown(timeLayout, 0, (marginTop - timeText.getHeight())/2);

				timePopup.setTouchInterceptor(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
								timePopup.dismiss();
			                return true;
			            }
						return false;
					}
				});
			}
		});
	}

	// 事件绑定
	private void bindListeners() {
		// 返回按钮
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeSelf();
			}
		});
		
		// 刷新按钮
		refreshButton.setRefreshButtonOnClickListener(new RefreshButton.CRefreshButtonOnClickListener() {
			@Override
			public boolean onRefreshButtonClick(View v) {
				// Starts the button's spinner; onNewsLoaded and onNewsError both stop it.
				refreshButton.startAnimation();
				reloadFirstPage();
				return true;
			}
		});
		
		// 列表底部监听器
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Acts only when the footer is in status 0 and the server reported at least
				// currentPage pages. currentPage is raised before the request, and onNewsError
				// lowers it again if the load-more fails.
				if (((NewsListViewGetMoreFooter) v).getGetMoreStatus() == 0 && pageCount >= currentPage) {
					isLoadingMore = true;
					isRefreshing = false;
					// 更新数据
					currentPage += 1;
					requestNews(currentPage);
				}
			}
		});
		
		// 列表项点击监听器
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1,
					int index, long arg3) 
					{
						// Ignores a second tap within 500 ms, so a double tap cannot open the
						// detail screen twice.
						long currentTime = System.currentTimeMillis();

						int delay = 500;
						if((currentTime - lastClickTime) < delay){
							return;
						}
						lastClickTime = currentTime;
						
						// Reads through the adapter passed to the callback, which accounts for the
						// header row, so index maps to the right news item.
						CEachNews2ListItem item = (CEachNews2ListItem) adapterView.getAdapter().getItem(index);
						if (item != null) {
							// set this news had been opend
							CNews2Column.shared().setNewsReaded(item.newsID);
							CNews2Column.shared().saveReadedNewsData();

							Bundle args = new Bundle();

							// Copies this screen's stock onto the item before it is serialized
							// into the arguments, so the detail screen receives it.
							item.stockCode = stockCode;
							item.stockName = stockName;
							// Each item type passes its own origin value and reports its own click
							// event; type 4 and unknown types share one path.
							switch (item.newsType) {
								case 0:
									args.putInt("origin", 9);
									if (stockCode != null)
										CBossReporter.reportTwoProperties("news.stocknews.ststatement.statement_click", "stockid", stockCode.toString(12), "newsid", item.newsID);
									break;
								case 1:
									args.putInt("origin", 10);
									if (stockCode != null)
										CBossReporter.reportTwoProperties("news.stocknews.streport.report_click", "stockid", stockCode.toString(12), "newsid", item.newsID);
									break;
								case 4:
									args.putInt("origin", 8);
									if (stockCode != null)
										CBossReporter.reportTwoProperties("news.stocknews.stnews.news_click", "stockid", stockCode.toString(12), "newsid", item.newsID);
									break;
								default:
									args.putInt("origin", 8);
									if (stockCode != null)
										CBossReporter.reportTwoProperties("news.stocknews.stnews.news_click", "stockid", stockCode.toString(12), "newsid", item.newsID);
							}
							
							// Content URLs longer than 10 characters that do not contain the
							// checked host fragment are marked with article type "6" before the
							// item is serialized.
							if (!(item.contentUrl.contains("qq.com/")) && item.contentUrl.length() > 10) {
								//详情页纯文本显示
								item.articletype = "6";
							}
								
							// Both branches open News2DetailsActivity with the same arguments and
							// the same two extra values.
							args.putSerializable("NewsItem", item);
							if("6".equals(item.articletype))
							{
								TPActivityHelper.showActivity(StockGonggaoActivity.this,
										News2DetailsActivity.class,args,
										102, 101);
							}
							else
							{
								TPActivityHelper.showActivity(StockGonggaoActivity.this,
										News2DetailsActivity.class, args,
										102, 101);
								
							}
						}
					}
		});
		
		// 请求失败时，点击重新加载
		failedLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the failure panel retries from page 1.
				reloadFirstPage();
			}
		});
	}

	// 设置列表底部状态
	public void setFooterStatus(int enable) {
		// Does nothing until the footer exists, which happens in initViews.
		if (footerView != null) {
			footerView.setGetMoreStatus(enable);
			// Status 4 turns off the footer divider; any other status turns it on.
			if (enable == 4) {
				// 禁止分割线
				newsListView.setFooterDividersEnabled(false);
			} else {
				newsListView.setFooterDividersEnabled(true);
			}
		}
	}
	
	private void closeSelf() {
		TPActivityHelper.closeActivity(this);
	}
	
	// 取当前时间
	public String getCurrentTime() {
		Date date = new Date();
		// Builds the pull-to-refresh label, which reads "last updated" followed by month/day and
		// time.
		SimpleDateFormat sFormat = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
		return sFormat.format(date);
	}
	
	// 设置刷新时间
	public void setPullRefreshLastUpdataTime(String time) {
		pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(time);
	}
	
	// 判断列表底部状态
	private void updateFooterStatus() {
		// Chooses a footer status by checking in order: loading more, refreshing, an empty last
		// batch, no or empty list, a short last page, then the per-type all-loaded flag from the
		// call center.
		ArrayList<CEachNews2ListItem> newsList = null;
		if (mStockNewsLists != null)
			newsList = mStockNewsLists;
		if (isLoadingMore) {
			setFooterStatus(1);
		} else if (isRefreshing) {
			setFooterStatus(4);
		} else if (noMoreData && newsList != null && newsList.size() > 0) {
			setFooterStatus(2);
		} else if (newsList == null) {
			setFooterStatus(4);
		} else if (newsList.size() == 0) {
			setFooterStatus(4);
		} else if (newsList.size() % 20 > 0) {
			setFooterStatus(2);
		} else if (newsType == 0 && CStockDetailNews2CallCenter.getInstance().newsAllLoaded == 1) {
			setFooterStatus(2);
		} else if (newsType == 1 && CStockDetailNews2CallCenter.getInstance().noticeAllLoaded == 1) {
			setFooterStatus(2);
		} else if (newsType == 2 && CStockDetailNews2CallCenter.getInstance().reportAllLoaded == 1) {
			setFooterStatus(2);
		} else {
			setFooterStatus(0);
		}
	}
	
	// 显示提示
	private void showToast(String message) {
		// Shows the message anchored to the main view; the 2.0F and -3 arguments are passed to
		// TPToast as they stand.
		TPToast.showToast(mainView, message, 2.0F, -3);
	}
	
	// 刷新完毕
	private void onRefreshDone(boolean isUpdateDate) {
		// Ends the pull-to-refresh animation; the last-updated label changes only when
		// isUpdateDate is true, so a failed request leaves the previous time.
		pullRefreshListView.onRefreshComplete();
		if (isUpdateDate) {
			pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(getCurrentTime());
		}
	}
	
	//拉取第一页
	private void reloadFirstPage() {
		// Resets to page 1 and marks a refresh, so the footer moves to status 4 while the request
		// is pending.
		currentPage = 1;
		isRefreshing = true;
		isLoadingMore = false;
        requestNews(currentPage);//拉取数据
	}
	
	// 请求数据
	private void requestNews(int page) {
    	// Footer state is updated before the request, using the flags the caller has just set.
    	updateFooterStatus();
		//取消上次请求
    	CStockDetailNews2CallCenter.getInstance().cancelRequest(requestId);
    	// The page size of 20 matches the modulo check in updateFooterStatus; the active category
    	// and date filter are sent with each page request.
    	requestId = CStockDetailNews2CallCenter.getInstance().requestStockNews(stockCodeText, page, 20, currentType, currentTimeFilter, this);
	}
	
	// 更新列表
	private void refreshAdapter() {
		newsAdapter.notifyDataSetChanged();
	}
	
	// 更新加载提示框
	private void updateEmptyState(boolean isNoData) {
		// The loading panel is hidden for good after any response. With a non-empty list both
		// notices stay hidden; with an empty list isNoData picks the "no data" notice or the
		// failure notice.
		loadingLayout.setVisibility(View.GONE);
		if (mStockNewsLists == null || mStockNewsLists.size() < 1) {
			if (isNoData) {
				// 无数据
				noDataLayout.setVisibility(View.VISIBLE);
				failedLayout.setVisibility(View.GONE);
			} else {
				// 请求失败
				noDataLayout.setVisibility(View.GONE);
				failedLayout.setVisibility(View.VISIBLE);
			}
		} else {
			noDataLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes any open filter popup so neither stays attached once the activity leaves the
		// screen.
		if(typePopup!=null && typePopup.isShowing()){
			typePopup.dismiss();
		}
		if(timePopup != null && timePopup.isShowing()) {
			timePopup.dismiss();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	///////////////
	// 以下为Adapter部分
	///////////////
	public class ListViewStockColumnAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		/**
		 * Five rating colors in order sell, reduce, neutral, increase, buy; getView indexes this
		 * list by the rating mapped to 0 to 4.
		 */
		private ArrayList<Integer> rateColors = new ArrayList<Integer>(5);

		public ListViewStockColumnAdapter(Context context) {
			inflater = LayoutInflater.from(context);
			//获取当前分辨率
		    WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);	
		    // Writes the activity's screenWidth field, which getView uses to limit title length.
		    screenWidth = wm.getDefaultDisplay().getWidth();
		    
		    Resources res = PConfiguration.sApplicationContext.getResources();
		    rateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_mc));
		    rateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_jc));
		    rateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_zx));
		    rateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_zc));
		    rateColors.add(res.getColor(R.color.stockdetail_fenxi_rate_mr));

		}

		@Override
		public int getCount() {
			// A null list shows as zero rows, not an error.
			return (mStockNewsLists != null) ? mStockNewsLists.size() : 0;
		}

		@Override
		public Object getItem(int arg0) {
			return (mStockNewsLists == null) ? null : mStockNewsLists.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		/**
		 * Reuses the recycled view only when its tag holds the same layout id; otherwise inflates
		 * a new view and tags it with that id. If reading the tag throws, the method returns null
		 * at once without inflating.
		 */
		private View getReusableView(int layoutID, View view) {
			View reusableView = null;
			if (view != null) {
				try {
					Integer newsLayoutRid = (Integer) view.getTag();
					// The Integer tag is unboxed for this comparison.
					if (newsLayoutRid == layoutID) {
						reusableView = view;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return reusableView;
				}
			}
			if (reusableView == null) {
				try {
					reusableView = inflater.inflate(layoutID, null);
					reusableView.setTag(Integer.valueOf(layoutID));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return reusableView;
		}
		
		// 格式化新闻时间：今天、昨天、今年内只显示月日，否则显示完整日期
		private String formatNewsTime(int i, String tint) {
			// 今天
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.US);
			
			// 今天和昨天的数据
			String today = dateFormat.format(date);
			// Subtracts one day in milliseconds to get yesterday's date string for the match
			// below.
			Date yesdayDate = new Date(date.getTime()-1000*60*60*24*1);
			String yesterdayday = dateFormat.format(yesdayDate);
			String year = today.substring(0, 4);
			
			// 显示不同风格日期
			if ( tint.substring(0, 10).equalsIgnoreCase(today.substring(0, 10))) {
				if (i == 0) {
					if (tint.endsWith("00:00")) {
						return "今天";					
					} else {
						return tint.substring(11,16);
					}
				} 
				else if (i==1) {
					return "今天";
				} else {
					return tint.substring(11,16);
				}
			} else if (yesterdayday.substring(0, 10).equals(tint.substring(0, 10))) {
				return "昨天";		
			} else {

				// A date in the current year with a time part drops the year; a bare 10-character
				// date keeps it.
				if (tint.length() > 10 && tint.startsWith(year)) {
					return tint.substring(5, 10);
				} else {
					return tint.substring(0, 10);
				}
			}
		}

		@Override
		public View getView(int position, View convertview, ViewGroup parent) {
			// The item layout is chosen only when the singleton's list exists; if the view is
			// still null when this method ends, a NullPointerException reports the position and
			// count.
			int id = 0;
			if (CNews2Column.shared().mStockNewsList != null) {
				id = R.layout.news_stock_column_listitem;
			} 
			convertview = getReusableView(id, convertview);
			CEachNews2ListItem item = mStockNewsLists.get(position);
			if (id == R.layout.news_stock_column_listitem) {
				TextView timeTV = (TextView)convertview.findViewById(R.id.news_listview_stocknews_time);
				if (timeTV != null) {
					timeTV.setVisibility(View.VISIBLE);
					// Maps newsType to the time-display mode: news 0 gives 2 (HH:mm),
					// announcements 1 give 0, reports 2 give 1, and other values give 2.
					int type = 2;
					type = (newsType == 0) ? 2 : type;
					type = (newsType == 1) ? 0 : type;
					type = (newsType == 2) ? 1 : type;
			        timeTV.setText(formatNewsTime(type, item.newsDatetime));
					// Read items get a dimmer time color than unread ones.
					if(CNews2Column.shared().hasReadNews(item.newsID)){
						timeTV.setTextColor(0xff686b6f);
					}else {
						timeTV.setTextColor(0xff899198);
					}
				}
				
				TextView titleTV = (TextView)convertview.findViewById(R.id.news_listview_stocknews_title);
				if(titleTV != null){
					String temp = item.newsTitle;
					TextPaint paint = titleTV.getPaint();
				    // 标题过长且超出屏幕宽度时，按字数截断并加省略号
				    int charSize = (int)paint.measureText("股");
				    // Estimates the title limit as 1.6 times the glyphs per screen width, less
				    // two. Example: width 1080 and glyph 40 give (27 - 2) * 1.6 = 40 characters.
				    int maxChars = (int)((((screenWidth/charSize) - 2)) * 1.6);

				    int nameSize = (int) paint.measureText(item.newsTitle);
				    // Truncates only when the title is longer than maxChars and also wider than
				    // the screen in pixels.
				    if(item.newsTitle.length() > maxChars && nameSize >screenWidth){
				    	temp.replaceAll("\\s", "");
				    	String name = item.newsTitle.substring(0,maxChars);
				    	temp = name + "...";
				    }
					titleTV.setText(temp);
					if (CNews2Column.shared().hasReadNews(item.newsID)) {
						titleTV.setTextColor(0xff686b6f);
					} else {
						titleTV.setTextColor(0xfff7fbff);
					}
				}

				//来源和评级
				TextView sourceTV = (TextView)convertview.findViewById(R.id.news_listview_stocknews_src);
				TextView pjTV = (TextView)convertview.findViewById(R.id.news_listview_stocknews_pj);
				// A source text takes priority; when it is empty, the agency rating is shown
				// instead, colored by its value.
				if(!TextUtils.isEmpty(item.source)){
					sourceTV.setVisibility(View.VISIBLE);
					pjTV.setVisibility(View.GONE);
					sourceTV.setText(item.source);
				}else if(!TextUtils.isEmpty(item.mAgencyRate)){
					pjTV.setVisibility(View.VISIBLE);
					sourceTV.setVisibility(View.GONE);
					int finalrate = -1;
					String rate = item.mAgencyRate;
					// Matches the five rating words sell, reduce, neutral, increase and buy to 0
					// to 4; any other word keeps -1 and the default text color.
					finalrate = (rate.equals("卖出"))?0:finalrate;
					finalrate = (rate.equals("减持"))?1:finalrate;
					finalrate = (rate.equals("中性"))?2:finalrate;
					finalrate = (rate.equals("增持"))?3:finalrate;
					finalrate = (rate.equals("买入"))?4:finalrate;
					if (finalrate >= 0) {
						pjTV.setTextColor(rateColors.get(finalrate));
					}
					pjTV.setText(item.mAgencyRate);
				}else {
					sourceTV.setVisibility(View.GONE);
					pjTV.setVisibility(View.GONE);
				}
			}
			if (convertview == null) {
				throw new NullPointerException("CStockNewsView getView() return null when: " + position + "/" + getCount());
			}
			return convertview;
		}
	}


	////////////////////
	// 回调函数
	////////////////////
	@Override
	public void onNewsLoaded(int requestId,
			int request_index, String stockCode,
			ArrayList<CEachNews2ListItem> newsLists,
			Object obj) {
		// The requestId parameter hides the field here; the value 1 is handled as a refresh, which
		// replaces the shared list, and any other value appends the batch to it.
		refreshButton.stopRefreshAnimation();
		// An empty batch sets noMoreData, so the footer shows status 2 once the list has items.
		if (newsLists.size() == 0) {
			noMoreData = true;
		} else {
			noMoreData = false;
		}
		if (requestId == 1) {// 刷新请求
			showToast(stockName + "更新成功");
			CNews2Column.shared().mStockNewsList =  CNews2Column.shared().updateStockNewsData(newsLists, true);
		} else {// 下页请求
			CNews2Column.shared().mStockNewsList =  CNews2Column.shared().updateStockNewsData(newsLists, false);
		}
		
		// Both page fields are read back from the call center singleton after the merge.
		pageCount = CStockDetailNews2CallCenter.getInstance().pageCount;
		mStockNewsLists = CNews2Column.shared().mStockNewsList;
		// Flags are cleared before updateFooterStatus so the footer status comes from the new list
		// rather than the loading state.
		isRefreshing = false;
		isLoadingMore = false;
		
		// Passing true means an empty result shows the "no data" notice rather than the failure
		// notice.
		updateEmptyState(true);
		onRefreshDone(true);
		updateFooterStatus();
		footerView.setVisibility(View.VISIBLE);
		refreshAdapter();
	}

	@Override
	public void onNewsError(int requestId,
			int request_index, String stockCode, int errorCode, int errorDetailCode) {
		refreshButton.stopRefreshAnimation();
		pageCount = CStockDetailNews2CallCenter.getInstance().pageCount;
		// When requestId is 1, the list reference is dropped and paging resets, so the failure
		// notice shows. Otherwise the existing rows stay and a load-more page number is rolled
		// back.
		if (requestId == 1) {
			mStockNewsLists = null;
			pageCount = 1;
			currentPage = 1;
			footerView.setVisibility(View.GONE);
		} else {
			footerView.setVisibility(View.VISIBLE);
			if (isLoadingMore) {
				currentPage -= 1;
			}
			showToast("网络错误，请检查网络");
		}
		updateEmptyState(false);
		// Passing false keeps the earlier last-updated label, since no new data arrived.
		onRefreshDone(false);
		isRefreshing = false;
		isLoadingMore = false;
		updateFooterStatus();
		refreshAdapter();
	}

	@Override
	public void onJiankuangLoaded(
			String requestKey, ArrayList<CNews2Column.CJJJiankuang> newsLists) {
	}

	@Override
	public void onJiankuangError(String requestKey, int errorCode,
			int errorDetailCode) {
	}
}
