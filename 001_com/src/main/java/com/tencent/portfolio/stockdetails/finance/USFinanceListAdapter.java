/*
 * Backs a list of US-stock finance data: an optional first row of slide and filing links, then one
 * row per finance item whose content lines open a detail screen. setStockData sends two requests
 * at once through CPortfolioFinanceCallCenter, one for slides and one for the finance list. Each
 * callback stores its result and sets a flag, and only the response that arrives second settles
 * viewState and tells requestNotify. Tapping a slide opens an HTML link in the built-in browser,
 * or opens a cached copy of the file, or first downloads it into an MD5-named cache file and then
 * picks a viewer by extension.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.cipher.TPMD5;
import com.tencent.foundation.connection.TPDDXCFileDownloaderEx;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPFileTypeUtils;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.news2.ui.CStockDetailNewsActivity;
import com.tencent.portfolio.news2.ui.ImageFileActivity;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceSlideListItem;
import com.tencent.portfolio.stockdetails.finance.request.CPortfolioFinanceCallCenter;
import com.tencent.portfolio.stockdetails.finance.sliders.FinanceListUSSliderActivity;
import com.tencent.portfolio.utils.DocumentsOpenHelper;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 美股资料
 */

public class USFinanceListAdapter extends BaseAdapter implements
        CPortfolioFinanceCallCenter.CPortfolioFinanceDelegate,
        CPortfolioFinanceCallCenter.CPortfolioSlideFinanceDelegate {
    // 股票信息
    private BaseStockData stockData;
    // 文件下载器
    private TPDDXCFileDownloaderEx downloader;

    /**
     * Holds the views of the single slides row (view type 0). It is kept as the row view's tag, so
     * getView can tell a reusable slides row from a finance row.
     */
    private class SlidersViewHolder {
        LinearLayout slidesLayout; // 轮播资料列表的布局
        View dividerView; // list之间的分割线
        View moreView; // 查看更多区域
    }

    /**
     * Holds the views of one finance row (view type 1), kept as the row view's tag so the row can
     * be reused in getView.
     */
    private class FinanceViewHolder {
        LinearLayout listLayout; // 整个点击区域
        LinearLayout titleLayout; // 标题区域
        ImageView arrowImage; // 箭头
        TextView titleName;
        TextView titleContent;
        LinearLayout commentLayout;
        LinearLayout contentLayout;
        ImageView dividerImage; // 分割线
    }

    /**
     * 0 after construction, after cancelRequests, or after a stock change while no list is loaded;
     * 1 when finance items or slides exist; 3 when the data is empty or a failure has error type
     * 0; 2 for other failures. It is public and is read directly as well as through getViewState.
     */
    public int viewState = 0;                            // view 状态

    private Context context;
    private LayoutInflater inflater = null;
    private List<FinanceListItem> listItems; // 财务资料列表
    private List<FinanceSlideListItem> slideItems; // 轮播资料列表
    private IRequestNotify requestNotify = null;                // 通知
    private int requestType = 0;                                // 请求类型

    private CPortfolioFinanceCallCenter callCenter = null;
    private TPAsyncCommonRequest asyncRequest = null;
    private int researchCommentFlag = 0;// 大于0时第一条显示点评入口
    private int leftPadding = 0;
    private int verticalPadding = 0;
    private int smallPadding = 0;
    /**
     * Set true by the finance-list callbacks (onRequestSuccess/onRequestFailed), not by the slide
     * callbacks; the slide callbacks read it to learn that the list response is already in.
     */
    private boolean slidesLoaded = false;
    /**
     * Set true by the slide callbacks; the finance-list callbacks read it to learn that the slide
     * response is already in. setStockData clears both flags, so whichever response comes second
     * settles viewState and notifies.
     */
    private boolean requestCompleted = false;

    public USFinanceListAdapter(Context context, IRequestNotify requestNotify,
                                int requestType) {
        this.requestNotify = requestNotify;
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dp values are converted to pixels once here; leftPadding and verticalPadding later
        // serve as margins of the content text views.
        leftPadding = JarEnv.dip2pix(20);
        verticalPadding = JarEnv.dip2pix(6);
        smallPadding = JarEnv.dip2pix(3);
        this.requestType = requestType;
        // One call center is created here and reused for every stock. release sets it to null, and
        // after that no more requests are sent.
        callCenter = new CPortfolioFinanceCallCenter();
    }

    @Override
    public Object getItem(int position) {
        // Position 0 is the slides row and has no item, so null is returned; each later position
        // maps to listItems index position - 1. Without slides, positions map one to one.
        if (hasSlides()) {
            if (position == 0) {
                return null;
            }
            position -= 1;
        }
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getViewState() {
        return viewState;
    }

    @Override
    public int getItemViewType(int i) {
        // Type 0 is only the first row, and only when slides exist; every other row is type 1,
        // which matches the two types given by getViewTypeCount.
        if (hasSlides() && i == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    private boolean hasSlides() {
        // A null slide list and an empty one both count as no slides, so neither a slides row nor
        // a position shift applies.
        return (this.slideItems != null && this.slideItems.size() > 0);
    }

    /**
     * Takes an index into listItems, not an adapter position, and does no bounds check. getItem
     * shifts the adapter position by one when slides exist before calling it.
     */
    public FinanceListItem getListItem(int index) {
        if (listItems == null) {
            return null;
        }
        return listItems.get(index);
    }

    @Override
    public int getCount() {
        // One row per finance item, plus one slides row when slides exist: for example, 3 items
        // with slides give 4 rows, and no items with no slides give 0.
        int count = listItems != null ? listItems.size() : 0;
        if (hasSlides()) {
            count += 1;
        }

        return count;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled view is reused only when its tag holder matches the row's type. Otherwise a
        // new view of the right type is inflated and bound, so a slides row never receives finance
        // data and a finance row never receives slides.
        boolean needNewView = true;
        if (view != null) {
            if (getItemViewType(position) == 0 && view.getTag() instanceof SlidersViewHolder) {
                needNewView = false;
                bindSlidersView((SlidersViewHolder) view.getTag());
            } else if (getItemViewType(position) == 1 && view.getTag() instanceof FinanceViewHolder) {
                needNewView = false;
                bindFinanceView((FinanceViewHolder) view.getTag(), position);
            }
        }

        if (needNewView) {
            if (getItemViewType(position) == 0) {
                view = createSlidersView();
                bindSlidersView((SlidersViewHolder) view.getTag());
            } else {
                view = createFinanceView();
                bindFinanceView((FinanceViewHolder) view.getTag(), position);
            }
        }

        return view;
    }

    private View createFinanceView() {
        // Click listeners are attached once, when the view is created, while the row data is set
        // in bindFinanceView on every reuse.
        View view = inflater.inflate(R.layout.finance_us_list_layout, null);

        FinanceViewHolder viewHolder = new FinanceViewHolder();
        viewHolder.listLayout = (LinearLayout) view.findViewById(R.id.finance_list_layout);
        viewHolder.commentLayout = (LinearLayout) view.findViewById(R.id.finance_comment_layout);// 点评入口区域
        viewHolder.titleLayout = (LinearLayout) view.findViewById(R.id.finance_list_title_layout);
        viewHolder.titleName = (TextView) view.findViewById(R.id.finance_list_title_name);
        viewHolder.titleContent = (TextView) view.findViewById(R.id.finance_list_title_content);

        viewHolder.contentLayout = (LinearLayout) view.findViewById(R.id.finance_list_content_layout);
        viewHolder.arrowImage = (ImageView) view.findViewById(R.id.finance_list_arrow); // 箭头
        viewHolder.dividerImage = (ImageView) view.findViewById(R.id.finace_list_devider); // 分割线

        // stockData is read when the entry is tapped, not when it is bound, so the news screen
        // opens for the current stock; a tap does nothing before a stock is set.
        viewHolder.commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockData == null) {
                    return;
                }
                //进入个股资讯界面------点评
                Bundle bundle = new Bundle();
                bundle.putString("stockName", stockData.mStockName);
                bundle.putSerializable("stockCode", stockData.mStockCode);
                bundle.putInt("newsType", 2);
                bundle.putBoolean("isHSGP", true);
                TPActivityHelper.showActivity((Activity) context,
                        CStockDetailNewsActivity.class,
                        bundle, 102, 101);

                CBossReporter.reportSingleProperty("sd_finance_dianping_click", "stockid", getStockCodeText());
            }
        });

        view.setTag(viewHolder);

        return view;
    }

    // 轮播
    private View createSlidersView() {
        View view = inflater.inflate(R.layout.finance_us_sliders_list_layout, null);

        SlidersViewHolder viewHolder = new SlidersViewHolder();
        viewHolder.moreView = view.findViewById(R.id.finance_us_slides_more);
        viewHolder.dividerView = view.findViewById(R.id.finace_slides_list_devider);
        viewHolder.slidesLayout = (LinearLayout) view.findViewById(R.id.finance_slides_list);
        // Opens the full slider list screen for the stock that is current at tap time; like the
        // comment entry, it does nothing while no stock is set.
        viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stockData == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("stockName", stockData.mStockName);
                bundle.putSerializable("stockCode", stockData.mStockCode);
                TPActivityHelper.showActivity((Activity) context,
                        FinanceListUSSliderActivity.class,
                        bundle, 102, 101);

                CBossReporter.reportSingleProperty("hangqing.geguye.financialmore", "stockid", getStockCodeText());
            }
        });

        view.setTag(viewHolder);
        return view;
    }

    private void bindSlidersView(SlidersViewHolder viewHolder) {
        if (null == viewHolder.slidesLayout) {
            return;
        }
        // Old slider views are removed first, because a recycled row still holds the views of its
        // previous binding, and every slide is then rebuilt. slideItems must be non-null here,
        // which holds because this runs only for the type 0 row.
        viewHolder.slidesLayout.removeAllViews();

        int padding = JarEnv.dip2pix(20);
        for (int i = 0; i < slideItems.size(); i++) {
            final FinanceSlideListItem item = slideItems.get(i);
            USFinanceListSliderView sliderView = new USFinanceListSliderView(context);
            sliderView.bindItem(item);
            sliderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is a final local made in each loop pass, so each slider opens its own
                    // file and title.
                    downloadAndOpen(item.getSlider(), item.getTitleName());

                    CBossReporter.reportSingleProperty("hangqing.geguye.financialclick", "stockid", getStockCodeText());
                }
            });
            viewHolder.slidesLayout.addView(sliderView);

            // divider
            View line = new View(context);
            // A 1-pixel divider with 20dp side margins follows every slider, the last one
            // included.
            line.setBackgroundColor(SkinResourcesUtils.getColor(R.color.common_divider_line_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            layoutParams.leftMargin = padding;
            layoutParams.rightMargin = padding;
            viewHolder.slidesLayout.addView(line, layoutParams);

        }
    }


    private void bindFinanceView(FinanceViewHolder holder, int position) {
        if (holder == null) {
            return;
        }

        // Turns the adapter position into a listItems index: with slides, position 1 becomes index
        // 0.
        if (hasSlides()) {
            position -= 1;
        }
        FinanceListItem listItem = getListItem(position);
        holder.titleLayout.setVisibility(View.VISIBLE);
        holder.dividerImage.setVisibility(View.VISIBLE);
        holder.arrowImage.setVisibility(View.VISIBLE);
        holder.titleName.setText(listItem.getTitleName());
        holder.titleContent.setText(listItem.getTitleContent());
        // isHaveResearchComment is set only by markFirstCommentItem, and only on the first item.
        // Other rows are set back to GONE because a recycled view keeps its last visibility.
        if (listItem.isHaveResearchComment) {
            //如果是有研报权限的用户并且股票支持有研报
            holder.commentLayout.setVisibility(View.VISIBLE);
        } else {
            //普通用户或者股票不支持有研报
            holder.commentLayout.setVisibility(View.GONE);
        }

        ArrayList<FinanceListContentItem> contentItems = listItem.getListContent();
        // The old rows are always removed, so a recycled holder never keeps its previous content.
        holder.contentLayout.removeAllViews();
        if (contentItems != null) {
            int size = contentItems.size();
            for (int i = 0; i < size; i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout layout = new LinearLayout(inflater.getContext());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                // The list index is passed on, not the content row. So every content line of item
                // 0 opens the same detail type, and items from index 3 on open nothing (see
                // openFinanceDetail).
                final int newPosition = position;
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openFinanceDetail(newPosition);
                    }
                });

                // Each content entry becomes one horizontal row, with the name on the left and the
                // value on the right.
                TextView leftText = createLeftTextView(inflater.getContext(), contentItems.get(i).getContentName());
                String contentDetal = contentItems.get(i).getContentDetail();
                TextView rightText = createRightTextView(inflater.getContext(), contentDetal);
                layout.addView(leftText);
                layout.addView(rightText);
                holder.contentLayout.addView(layout, layoutParams);
            }
        }
    }

    /**
     * type is a listItems index. Indexes 0, 1 and 2 are reported as profit_statement,
     * balance_sheet and cash_flow_statement and are mapped to financeType 775, 776 and 777; any
     * other index returns before anything is reported or opened. A stock must already be set,
     * because the report reads stockData directly.
     */
    private void openFinanceDetail(int type) {
        String schemeCode = getStockCodeText();
        String schemeName = getStockName();
        int financeType;
        switch (type) {
            case 0:
                CBossReporter.reportSingleProperty("profit_statement", "stockid", stockData.mStockCode.toString(4));
                financeType = 775;
                break;
            case 1:
                CBossReporter.reportSingleProperty("balance_sheet", "stockid", stockData.mStockCode.toString(4));
                financeType = 776;
                break;
            case 2:
                CBossReporter.reportSingleProperty("cash_flow_statement", "stockid", stockData.mStockCode.toString(4));
                financeType = 777;
                break;
            default:
                return;
        }

        Intent intent = new Intent(context, FinanceDetailActivity.class);
        intent.putExtra("financeType", financeType);
        intent.putExtra("financeStockCode", schemeCode);
        intent.putExtra("financeStockType", "us");
        intent.putExtra("financeStockName", schemeName);
        // context must be an Activity, because of the cast that applies the right-to-left slide
        // animation.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.foundation_move_in_from_right, R.anim.foundation_move_out_of_left);
    }

    /**
     * Builds the cache path from the MD5 of the full URL plus its lowercased extension, inside a
     * cache directory that is created on first use. Equal URLs therefore share one cache file, and
     * downloadAndOpen treats an existing file as already downloaded.
     */
    private String getCacheFilePath(String fileUrl) {
        String dir = TPPathUtil.getShyFileCachePath();
        if (!TPFileSysUtil.isDirFileExist(dir)) {
            TPFileSysUtil.createDir(dir);
        }

        // The extension is whatever follows the last '.' in the whole URL, query included. If that
        // part holds a '/', there is no extension, and openLocalFile then probes the file type
        // because the name has no short suffix.
        String[] urlSegs = fileUrl.split("\\.");
        String ext = "";
        int count = urlSegs.length;
        if (count > 0) {
            ext = urlSegs[count - 1];
        }
        if (ext.contains("/")) {
            ext = "";
        }

        // For example, a URL ending in report.PDF gives md5(url) + ".pdf". A URL such as a.b/doc
        // splits into "a" and "b/doc"; the '/' drops the extension, and the name is the bare MD5.
        String fullPath = TPPathUtil.combine(dir, TPMD5.md5String(fileUrl)
                + (ext.length() > 0 ? "." + ext.toLowerCase() : ""));
        return fullPath;
    }

    private void showLoading() {
        // Only a TPBaseFragmentActivity host shows the loading indicator; other contexts skip it,
        // and exceptions are printed rather than thrown.
        try {
            if (context instanceof TPBaseFragmentActivity) {
                ((TPBaseFragmentActivity) context).showCommonLoading("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismissLoading() {
        // Mirrors showLoading: only a TPBaseFragmentActivity host is asked to hide the indicator,
        // and exceptions are printed.
        try {
            if (context instanceof TPBaseFragmentActivity) {
                ((TPBaseFragmentActivity) context).dissmissCommonLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isHtmlUrl(String fileUrl) {
        // The check runs on the lowercased URL, so .HTML also matches; a query string after the
        // suffix stops it from matching.
        String ext = fileUrl.toLowerCase(Locale.US);
        if (ext.endsWith(".htm") ||
                ext.endsWith(".html") ||
                ext.endsWith(".aspx")) {
            return true;
        }

        return false;
    }

    private void openWebPage(String fileUrl, String title) {
        // 在内置浏览器打开
        Bundle bundle = new Bundle();
        bundle.putString("url", fileUrl);
        bundle.putString("title", title);
        bundle.putBoolean("refresh_shown", false);
        bundle.putBoolean("cut_title", false);
        TPActivityHelper.showActivity((Activity) context, CustomBrowserActivity.class, bundle,
                102, 110);
    }

    private void downloadAndOpen(final String fileUrl, final String title) {
        // An HTML page skips the download and opens straight in the built-in browser.
        if (isHtmlUrl(fileUrl) && context != null) {
            openWebPage(fileUrl, title);
            return;
        }
        final String cachePath = getCacheFilePath(fileUrl);
        File cacheFile = new File(cachePath);
        // A cached file under the URL's MD5 name is opened without any network access.
        if (cacheFile.exists()) {
            openLocalFile(fileUrl, cachePath, title);
        } else {
            // One downloader is created lazily and reused; before a new download starts, any
            // running download of this same URL is cancelled.
            if (downloader != null) {
                downloader.cancelDownload(fileUrl);
            } else {
                downloader = new TPDDXCFileDownloaderEx();
            }
            showLoading();
            downloader.downloadFile(fileUrl, cachePath,
                    new TPDDXCFileDownloaderEx.DDXCDownloaderDelegate() {
                        @Override
                        public void onReportInfo(String str) {
                        }

                        @Override
                        public void onDDXCStart(String fileUrl) {
                        }

                        @Override
                        public void onDDXCProgress(int cur, int total) {
                        }

                        @Override
                        public void onDDXCCompleted(String fileUrl, String savePath) {
                            // If the hosting activity is no longer valid, the result is dropped
                            // and nothing is opened.
                            if (TPActivityHelper.isActivityInvalid((Activity) context)) {
                                return;
                            }
                            //文件下载完成
                            openLocalFile(fileUrl, cachePath, title);
                            dismissLoading();
                        }

                        @Override
                        public void onDDXCFailed(String pageUrl, String filePath,
                                                 int mainCode, int errCode, String errDesc) {
                            // A nonzero mainCode only shows a network toast. Otherwise errCode
                            // 2000 opens the URL in the browser with no toast, any other nonzero
                            // errCode shows a toast and also opens the browser, and errCode 0 just
                            // hides the loading indicator.
                            if (mainCode != 0) {
                                //网络错误
                                DesignSpecificationToast.INSTANCE
                                        .showToast((Activity) context, "网络错误，请检查网络设置");
                            } else if (errCode == 2000) {
                                //链接失效
                                openWebPage(fileUrl, title);
                            } else if (errCode != 0) {
                                TPToast.shortTimeShow(context, "下载失败，链接已失效");
                                openWebPage(fileUrl, title);
                            }
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Decides, from the lowercased suffix of the path, which files go to DocumentsOpenHelper.
     */
    private boolean isOfficeDocument(String filePath) {
        String ext = filePath.toLowerCase(Locale.US);

        if (ext.endsWith(".pdf") ||
                ext.endsWith(".doc") ||
                ext.endsWith(".docx") ||
                ext.endsWith(".xls") ||
                ext.endsWith(".xlsx") ||
                ext.endsWith(".ppt") ||
                ext.endsWith(".pptx")) {
            return true;
        }
        return false;
    }

    private void openLocalFile(String fileUrl, String filePath, String title) {
        // lenDiff counts the dot plus the extension: ".pdf" gives 4 and ".docx" gives 5, and both
        // are kept. A path with no dot, or with a longer tail such as a bare 32-character MD5
        // name, goes to TPFileTypeUtils.getFileType instead.
        int dotIndex = filePath.lastIndexOf(".");
        int lenDiff = filePath.length() - dotIndex;
        if (dotIndex < 0 || lenDiff > 5) {
            String ext = TPFileTypeUtils.getFileType(filePath);
            if (TextUtils.isEmpty(ext)) {
                openWebPage(fileUrl, title);
                return;
            }
            // The file is copied, not renamed, to a path with the detected extension appended, and
            // the copy is what gets opened. When no type is detected, the URL goes to the browser
            // instead.
            String newFilePath = filePath + "." + ext;
            TPFileSysUtil.copyFile(filePath, newFilePath);
            filePath = newFilePath;
        }
        if (isOfficeDocument(filePath)) {
            DocumentsOpenHelper.openDocument(context, filePath);
        } else {
            // Only .jpg images open in ImageFileActivity; every other non-office type falls back
            // to the browser with the original URL.
            String localPath = filePath.toLowerCase();
            if (localPath.endsWith(".jpg")) {
                Bundle bundle = new Bundle();
                bundle.putString("path", filePath);
                bundle.putString("title", title);
                TPActivityHelper.showActivity((Activity) context, ImageFileActivity.class, bundle);
            } else {
                openWebPage(fileUrl, title);
            }
        }
    }

    /**
     * The left and right text views both have weight 1 and the same width spec, so the name and
     * the value share the row width evenly. The left one takes leftPadding as its left margin, and
     * the right one takes verticalPadding.
     */
    private TextView createLeftTextView(Context context, String content) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.weight = 1f;
        layoutParams.leftMargin = leftPadding;
        int topMargin = verticalPadding;
        layoutParams.bottomMargin = layoutParams.topMargin = topMargin;

        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextSize(14);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_content_textcolor));
        textView.setGravity(Gravity.LEFT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    private TextView createRightTextView(Context context, String content) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP;
        layoutParams.weight = 1f;
        int hPadding = verticalPadding;
        layoutParams.topMargin = hPadding;
        layoutParams.bottomMargin = hPadding;
        layoutParams.leftMargin = hPadding;

        TextView textView = new TextView(context);
        textView.setText(content);
        textView.setTextSize(14);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stockdetail_section_finance_content_textcolor));
        textView.setGravity(Gravity.RIGHT);
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    //初始化
    public void setStockData(BaseStockData sData) {
        // A null stock is ignored, and the current state is kept.
        if (sData == null) {
            return;
        }
        stockData = sData;
        // Clearing both flags before sending lets the next two responses pair up anew; both
        // requests run at once and may answer in either order.
        slidesLoaded = false;
        requestCompleted = false;
        requestSlides();
        requestFinanceList();

        // Finance items loaded earlier stay in place, and viewState keeps its value, until the new
        // response replaces them.
        if (null == listItems) {
            viewState = 0;
        }
    }

    private String getStockCodeText() {
        if (null == stockData) {
            return "";
        }
        // The full code text is used for the finance request, the reports and the detail screen;
        // the slide request uses the toString(5) form from getShortStockCode.
        return stockData.mStockCode.toString(12);
    }

    private String getShortStockCode() {
        if (null == stockData) {
            return "";
        }
        return stockData.mStockCode.toString(5);
    }

    private String getStockName() {
        if (null == stockData) {
            return "";
        }
        return stockData.mStockName;
    }

    private void requestSlides() {
        if (callCenter != null) {
            callCenter.requestUsFinanceSlide(getShortStockCode(), USFinanceListAdapter.this);
        }
    }

    private void requestFinanceList() {
        if (callCenter != null) {
            callCenter.requestFinance(getStockCodeText(), this);
        }
    }

    /**
     * Cancels both pending requests and sets viewState back to 0. The flags are left as they are;
     * setStockData resets them.
     */
    public void cancelRequests() {
        if (callCenter != null) {
            callCenter.cancelAll();
        }
        viewState = 0;
    }

    //如果需要展示点评，则进行特殊处理，设置第一条的bean的对应参数
    private List<FinanceListItem> markFirstCommentItem(List<FinanceListItem> sourceArray, int researchCommentFlag) {
        // Marks only the first item, and only when researchCommentFlag is positive.
        // onRequestSuccess passes null for an empty response, so get(0) sees a non-empty list.
        if (sourceArray == null) {
            return null;
        }
        FinanceListItem firstItem = null;
        if (researchCommentFlag > 0) {
            firstItem = sourceArray.get(0);
            if (firstItem != null) {
                firstItem.isHaveResearchComment = true;
            }
        }
        return sourceArray;
    }

    // CPortfolioFinanceCallCenter
    @Override
    public void onRequestSuccess(String schemes, ArrayList<FinanceListItem> items) {
        // A response counts as data only when it is non-empty and its first item has a title name
        // or title content. Anything else is treated as empty: state 3, with listItems cleared.
        if (items != null  && items.size() != 0
                && (items.get(0).getTitleName() != null || items.get(0).getTitleContent() != null)) {  //判断title或者content不为null，才进行返回
            listItems = items;
            viewState = 1;
        } else {
            viewState = 3;
            listItems = null;
        }
        listItems = markFirstCommentItem(listItems, researchCommentFlag);
        // If the slide response is already in, this is the second response: existing slides raise
        // an empty result to state 1, and the listener is told to refresh. Otherwise the slide
        // callback does this later.
        if (requestCompleted) {
            if (hasSlides()) {
                viewState = 1;
            }
            if (requestNotify != null) {
                requestNotify.onRequestCode(this.requestType);
            }
        }
        // Marks the finance-list response as received, for the slide callbacks to read.
        slidesLoaded = true;
    }

    //int errType, int errCode
    @Override
    public void onRequestFailed(String schemes, int errType, int errCode) {
        // This acts only once slides have answered. If no finance items remain from an earlier
        // load, errType 0 gives state 3 and any other errType gives 2; if items remain, viewState
        // is left unchanged. In both cases the listener gets the error codes.
        if (requestCompleted) {
            if (listItems == null) {
                if (errType == 0) {
                    viewState = 3;
                } else {
                    viewState = 2;
                }
            }
            if (requestNotify != null) {
                requestNotify.onRequestResult(requestType, errType, errCode);
            }
        }
        slidesLoaded = true;
    }

    // 轮播接口
    @Override
    public void onSlideRequestSuccess(String code, ArrayList<FinanceSlideListItem> items, int total) {
        // The slides are stored before the check so that hasSlides sees them. If the finance list
        // has already answered, the state is 3 only when neither items nor slides exist, and 1
        // otherwise.
        slideItems = items;
        requestCompleted = true;
        if (slidesLoaded) {
            if (listItems == null && !hasSlides()) {
                viewState = 3;
            } else {
                viewState = 1;
            }
            if (requestNotify != null) {
                requestNotify.onRequestCode(this.requestType);
            }
        }
    }

    //int total, int errType, int errCode
    @Override
    public void onSlideRequestFailed(String code, int val, int errType, int errCode) {
        // A failed slide request clears the slides, so the slides row is gone on the next refresh.
        slideItems = null;
        requestCompleted = true;
        if (slidesLoaded) {
            // With slides failed, the result depends only on whether finance items exist.
            if (listItems == null) {
                if (errType == 0) {
                    viewState = 3;
                } else {
                    viewState = 2;
                }
                if (requestNotify != null) {
                    requestNotify.onRequestResult(requestType, errType, errCode);
                }
            } else {
                viewState = 1;
                if (requestNotify != null) {
                    requestNotify.onRequestCode(this.requestType);
                }
            }
        }
    }

    /**
     * Pending requests are cancelled before the fields are cleared.
     */
    public void release() {
        cancelRequests();
        // Once callCenter is null, the request methods and cancelRequests do nothing. listItems is
        // also cleared in place before its reference is dropped.
        inflater = null;
        requestNotify = null;
        callCenter = null;
        if (null != listItems) {
            listItems.clear();
            listItems = null;
        }
    }
}
