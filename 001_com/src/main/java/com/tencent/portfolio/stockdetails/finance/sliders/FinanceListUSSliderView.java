/*
 * Shows a pull-to-refresh list of financial report items for a stock and opens the item the user
 * taps. setupView must run first: it hooks the footer, adapter, refresh and click listeners to a
 * FinanceListUSSliderViewController, whose listItems the adapter reads on each lookup.
 * refreshList, refreshListWithError, setFooterStatus and completeRefresh let the caller update the
 * list and footer afterwards. A tapped URL ending in an HTML-like extension opens in an in-app
 * browser; any other is read from a cache file named by the URL's MD5, downloaded first if absent,
 * and opened as a document, an image or, failing those, in the browser.
 */
package com.tencent.portfolio.stockdetails.finance.sliders;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.func_bossreportmodule.CBossReporter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPFileTypeUtils;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.ui.ImageFileActivity;
import com.tencent.portfolio.news2.ui.NewsListViewGetMoreFooter;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.finance.USFinanceListSliderView;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceSlideListItem;
import com.tencent.portfolio.utils.DocumentsOpenHelper;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class FinanceListUSSliderView extends RelativeLayout {

	public PullToRefreshListView listView = null;
	private ListView contentListView;
	private FinanceListUSSliderViewController controller = null;

	private ListViewStockColumnAdapter adapter = null;
	private NewsListViewGetMoreFooter footer = null;
	private int footerHeight = 0;
	private int screenWidth = 0;
	
	/**
	 * Created on the first uncached tap and kept for later taps.
	 */
	private TPDDXCFileDownloaderEx downloader;
	private String stockUrl;
	
	public FinanceListUSSliderView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public FinanceListUSSliderView(Context context) {
		super(context);
	}

	/**
	 * Returns at once without a controller, which the adapter and listeners below rely on. A
	 * non-null stockId hides the list, and the same stockId is sent with each item-click report.
	 */
	public void setupView(FinanceListUSSliderViewController fragment,String stockUrl , final String stockId) {
		if (fragment == null) {
			return;
		}
		this.stockUrl = stockUrl;
		this.controller = (FinanceListUSSliderViewController) fragment;
		this.listView = (PullToRefreshListView) this.findViewById(R.id.news_stock_column_RefreshListView);
		if (this.listView != null) {
			if (stockId != null) {
				this.listView.setVisibility(GONE);
			} else {
				this.listView.setVisibility(VISIBLE);
			}
		}
		if (this.listView != null) {
			contentListView = this.listView.getRefreshableView();
			this.listView.setCrashTag(this.contentListView, "CStockNewsView");
			contentListView.setDivider(null);
			this.footer = (NewsListViewGetMoreFooter) LayoutInflater.from(getContext()).inflate(R.layout.news2_listview_getmore_footer, null);
			if (this.footer != null) {
				this.footer.initViews();
				// Starts in status 4, the value setFooterStatus also treats as the case with
				// footer dividers off.
				this.footer.setGetMoreStatus(4);
				this.footer.setOnClickListener(new OnClickListener() {
					public void onClick(View view) {
						// Only footer status 0 loads the next page, and only once the controller
						// has a list.
						if (((NewsListViewGetMoreFooter) view).getGetMoreStatus() == 0) {
							if (controller.listItems == null) {
								return;
							}
							controller.loadNextPage();
						}
					}
				});
				this.contentListView.addFooterView(this.footer);
			}
			this.adapter = new ListViewStockColumnAdapter(getContext());
			this.listView.setAdapter(adapter);
			this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-to-refresh does nothing until the controller holds its first list.
					if (controller.listItems != null) {
						controller.refresh();
					}
				}
			});
			this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View itemView, int position, long id) {
					// The item is read from the ListView's own adapter, which accounts for header
					// and footer rows; a null item is ignored.
					FinanceSlideListItem item = ((FinanceSlideListItem) adapter.getAdapter().getItem(position));
					if (item == null) 
						return;
					openUrl(item.getSlider(), item.getTitleName());
					CBossReporter.reportSingleProperty("hangqing.geguye.financialclick" , "stockid" , stockId);
				}
			});
		}
	}

	/**
	 * 设置footer显示
	 */
	public void setFooterStatus(int status) {
		// Status 4 turns footer dividers off and any other value turns them on; before setupView
		// creates the footer this does nothing.
		if (this.footer != null) {
			this.footer.setGetMoreStatus(status);
			if (status == 4) {
				this.contentListView.setFooterDividersEnabled(false);
			} else {
				this.contentListView.setFooterDividersEnabled(true);
			}
		}
	}

	/**
	 * 刷新界面
	 */
	public void refreshList() {
		// Re-reads the controller's list; if it is empty the loading image (type 0) is shown,
		// otherwise it is hidden, and then the rows are redrawn.
		if (this.adapter != null) {
			this.adapter.refreshItems();
			if (this.adapter.getCount() == 0) {
				this.updateLoadingTips(Boolean.valueOf(true), 0);
			} else {
				this.updateLoadingTips(Boolean.valueOf(false), 0);
			}
			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 当刷新数据失败时 刷新列表
	 */
	public void refreshListWithError() {
		// Unlike refreshList, an empty list shows the network-error image (type 1), whose tap asks
		// the controller for the first page again.
		if (this.adapter != null) {
			this.adapter.refreshItems();
			if (this.adapter.getCount() == 0) {
				this.updateLoadingTips(Boolean.valueOf(true), 1);
			} else {
				this.updateLoadingTips(Boolean.valueOf(false), 1);
			}
			this.adapter.notifyDataSetChanged();
		}

	}

	/**
	 * 刷新结束
	 */
	public void completeRefresh() {
		if (this.listView != null) {
			this.listView.onRefreshComplete();
		}
	}

	/**
	 * 设置下拉刷新的最后的更新时间
	 */
	public void setLastUpdateTime(String setTime) {
		if (this.listView != null) {
			this.listView.getLoadingLayoutProxy().setLastUpdatedLabel(setTime);
		}
	}

	/**
	 * 用于当数据未加载完成显示的提示
	 */
	public void updateLoadingTips(Boolean needShow, int type) {
		ImageView imageView = (ImageView) this.findViewById(R.id.common_loading_tips);
		if (imageView == null) {
			return;
		}
		// Type 0 shows the skinned loading image and makes it not clickable; type 1 shows the
		// error image with a retry listener; any other type only makes the image visible.
		if (needShow) {
			imageView.setVisibility(View.VISIBLE);
			if (type == 0) {
				imageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.
						common_loading_tips));
				imageView.setClickable(false);
			} else if (type == 1) {
				imageView.setImageResource(R.drawable.word_network_error);
				imageView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (controller != null) {
							controller.requestFirstPage();
						}
					}
				});
			}
			imageView.requestLayout();
		} else {
			imageView.setVisibility(View.GONE);
		}
	}

	/**
	 * The cache name is the MD5 of the URL plus the text after the URL's last dot, lowercased. For
	 * example, "a/b/report.PDF" gives md5(url) + ".pdf". A URL whose last path segment has no dot
	 * uses that whole segment as the suffix.
	 */
	private String getCacheFilePath(String url) {
		// The cache directory is created on first use so the download has somewhere to write.
		String path = TPPathUtil.getShyFileCachePath();
		if (!TPFileSysUtil.isDirFileExist(path)) {
			TPFileSysUtil.createDir(path);
		}
		String[] tmp = url.substring(url.lastIndexOf('/') + 1).split("\\.");
		String suffix = "";
		if(tmp.length > 0){
			suffix = tmp[tmp.length-1];
		}
		return TPPathUtil.combine(path, TPMD5.md5String(url) + "." + suffix.toLowerCase());
	}
	
	private void showLoading() {
		// Only a TPBaseActivity host can show the shared loading indicator; any exception is
		// printed and swallowed, as in dismissLoading.
		try {
			if (getContext() instanceof TPBaseActivity) {
				((TPBaseActivity)getContext()).showCommonLoading("");
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void dismissLoading() {
		try {
			if (getContext() instanceof TPBaseActivity) {
				((TPBaseActivity)getContext()).dissmissCommonLoading();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private boolean isHtmlUrl(String filename) {
		// Locale.US keeps lowercasing independent of the device language; e.g. "Q1.HTML" matches
		// ".html".
		filename = filename.toLowerCase(Locale.US);
		return filename.endsWith(".htm") || filename.endsWith(".html") || filename.endsWith(".aspx"); 
	}
	
	private void openBrowser(String url, String title) {
		// The browser gets the URL and title with refresh_shown and cut_title both false; 102 and
		// 110 are passed to showActivity as given.
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		bundle.putString("title", title);
		bundle.putBoolean("refresh_shown", false);
		bundle.putBoolean("cut_title", false);
		TPActivityHelper.showActivity((Activity)getContext(), CustomBrowserActivity.class, bundle, 102, 110);
	}
	
	private void openUrl(final String url, final String title) {
		// HTML-like URLs skip the cache and open in the browser. Others use the cache file: if it
		// exists it opens at once, otherwise the loading indicator is shown and the file is
		// downloaded to that path.
		if (isHtmlUrl(url) && this.getContext() != null) {
			openBrowser(url, title);
			return;
		}
		final String cachePath = getCacheFilePath(url);
		File file = new File(cachePath);
		if (file.exists()) {
			openFile(url, cachePath, title);
		} else {
			// An existing downloader first cancels any transfer of this same URL before it is
			// requested again.
			if (downloader != null) {
				downloader.cancelDownload(url);
			} else {
				downloader = new TPDDXCFileDownloaderEx();
			}
			showLoading();
			downloader.downloadFile(url, cachePath, new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
								
				@Override
				public void onReportInfo(String infoString) {
				}
				
				@Override
				public void onDDXCStart(String fileUrl) {
				}
				
				@Override
				public void onDDXCProgress(int received, int total) {
				}
				
				@Override
				public void onDDXCFailed(String fileUrl, String fileSavedPath, int errorCode, int responseCode,String errorDescription) {
					// A nonzero errorCode only toasts a network error. With errorCode 0,
					// responseCode 2000 opens the browser silently, another nonzero responseCode
					// toasts that the link failed and then opens the browser, and 0 opens nothing;
					// the loader is hidden in every case.
					if (errorCode != 0) {
						DesignSpecificationToast.INSTANCE.showToast((Activity)getContext(), "网络错误，请检查网络设置");
					} else {
						if (responseCode == 2000) {
							openBrowser(url, title);
						} else if(responseCode != 0) {
							TPToast.shortTimeShow(getContext(), "下载失败，链接已失效");
							openBrowser(url, title);
						}
					}
					dismissLoading();
				}
				
				@Override
				public void onDDXCCompleted(String fileUrl, String fileSavedPath) {
					// Nothing is opened once the host activity is invalid; otherwise the cache
					// path built before the download is opened.
					if(TPActivityHelper.isActivityInvalid((Activity)getContext())) {
						return;
					}
					openFile(fileUrl, cachePath, title);
					dismissLoading();
				}
			});
		}
	}
	
	private boolean isDocumentFile(String url) {
		// Matches PDF and Office extensions at the end of the string, case-insensitively.
		url = url.toLowerCase(Locale.US);
		return url.endsWith(".pdf") 
				|| url.endsWith(".doc") || url.endsWith(".docx")
				|| url.endsWith(".xls") || url.endsWith(".xlsx")
				|| url.endsWith(".ppt") || url.endsWith(".pptx"); 
	}
	
	private void openFile(final String url, String path, String title) {
		// The suffix is kept only if the last dot lies within the last five characters:
		// "/c/h.docx" (length 9, dot at 4, 4 < 4 is false) keeps it. Otherwise
		// TPFileTypeUtils.getFileType is asked; an empty answer falls back to the browser, else
		// the file is copied to path plus that suffix and the copy is opened.
		int index = path.lastIndexOf(".");
		if (index < 0 || index < path.length() - 5) {
			String suffix = TPFileTypeUtils.getFileType(path);
			if (TextUtils.isEmpty(suffix)) {
				openBrowser(url, title);
				return;
			} else {
				String newPath = path + "." + suffix;
				TPFileSysUtil.copyFile(path, newPath);
				path = newPath;
			}
		}
		
		// PDF and Office files go to DocumentsOpenHelper, .jpg files to ImageFileActivity, and
		// anything else to the browser with the original URL.
		if (isDocumentFile(path)) {
			DocumentsOpenHelper.openDocument(getContext(), path);
		} else if (path.toLowerCase().endsWith(".jpg")) {
			Bundle bundle = new Bundle();
			bundle.putString("path", path);
			bundle.putString("title", title);
			TPActivityHelper.showActivity((Activity)getContext(), ImageFileActivity.class, bundle);
		} else {
			openBrowser(url, title);
		}
	}
	
	/**
	 * 
	 * @Description 数据适配器
	 */
	public class ListViewStockColumnAdapter extends BaseAdapter {

		/**
		 * Points at the controller's list; getCount and getItem re-read controller.listItems on
		 * each call, so a replaced list shows without refreshItems.
		 */
		private ArrayList<FinanceSlideListItem> items = null;
		private Context context = null;

		/**
		 * Reads controller.listItems, so it must be built after setupView assigns the controller;
		 * it also stores the display width in the outer screenWidth.
		 */
		public ListViewStockColumnAdapter(Context context) {
			this.context = context;
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			screenWidth = wm.getDefaultDisplay().getWidth();
			if (controller.listItems != null)
				items = controller.listItems;
		}

		public void refreshItems() {
			if (controller.listItems != null)
				items = controller.listItems;
		}

		@Override
		public int getCount() {
			if (items == null) {
				return 0;
			}
			if (controller.listItems != null) {
				items = controller.listItems;
				return items.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			if (items == null) {
				return null;
			}
			if (controller.listItems != null)
				items = controller.listItems;
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		// Reuses convertView only when its tag matches viewType, otherwise creates a new row view
		private View getReusableView(int viewType, View convertView) {
			View view = null;
			try {
				if (convertView != null && ((Integer) convertView.getTag()).intValue() == viewType) {
					view = convertView;
				}
				if (view == null) {
					view = new USFinanceListSliderView(this.context);
					view.setTag(viewType);
					return view;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FinanceSlideListItem item = items.get(position);
			// Only view type 0 is used, so every row is a USFinanceListSliderView bound to its
			// item.
			View v = getReusableView(0, convertView);
			if(v instanceof USFinanceListSliderView) {
				((USFinanceListSliderView)v).bindItem(item);
			}
			return v;
		}
	}

}
