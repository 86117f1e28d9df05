/*
 * Shows one stock-reallocation record on a card: the author's avatar, an add or delete icon, the
 * stock name with an optional market prefix, the price, the time, and for the "cur" tab the latest
 * comment on that stock. The views are inflated and looked up once at construction, and bindRecord
 * fills them from a MsgRecordItem. bindRecord also stores the stock, record and group ids and the
 * ownership flag. The click handlers read those stored values later to open the stock details page
 * or the comment list and to send a report event.
 */
package com.tencent.portfolio.groups.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.share.data.MsgRecordItem;
import com.tencent.portfolio.groups.share.util.DownloadImage;
import com.tencent.portfolio.groups.share.util.TimeParser;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

/**
 * 记录卡片中展示具体内容的 View，称为主题视图
 */
public class GroupSubjectView extends LinearLayout {

    /**
     * Kept so the click handlers can cast it to Activity when they launch a page, so the view has
     * to be built with an Activity context or those casts throw.
     */
    private Context context;

    private LayoutInflater layoutInflater;
    private ImageView portraitView;    // 头像
    // 操作类型图标，sa（新增）、sd（删除）
    private ImageView actionView;
    /**
     * Overlaid with stockNameForeground and given the same text, but only this view gets the click
     * listener that opens the stock details page.
     */
    private TextView stockNameBackground;   // 股票名称
    /**
     * 前景文字和背景文字需要重叠在一起，控件宽度自适应
     */
    private AutofitTextView stockNameForeground;
    private AutofitTextView stockPrice;   // 股价
    private TextView reallocationTime;    // 调仓时间

    // 段子评论
    private LinearLayout commentView;
    private LinearLayout commentDateView;
    private TextView commentDate;           // 评论发表时间
    // 操作rss图标，跳转至rss分页面
    private ImageView stockRssEnter;
    private TextView commentContent;
    private RelativeLayout commentMoreView;
    // 点击跳转到类似于rss的段子汇总列表中
    private TextView commentMore;

    /**
     * The fields from here to isOwnGroup are empty until bindRecord runs, then the click handlers
     * and the report calls read them.
     */
    private String stockName;
    private String stockId;
    public String recordId;
    public String groupId;
    private Boolean isOwnGroup;

    /**
     * Both constructors store the context and inflater before initViews, because initViews
     * inflates the layout through that inflater.
     */
    public GroupSubjectView(Context context) {
        super(context);
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        initViews();
    }

    public GroupSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.layoutInflater  = LayoutInflater.from(context);
        initViews();
    }

    /**
     * The layout is inflated with attachToRoot true, so each findViewById below searches this
     * view's own children. Each listener is attached only when its view exists in the layout.
     */
    private void initViews() {
        layoutInflater.inflate(R.layout.group_subject_view_layout,this,true);
        portraitView = (ImageView) findViewById(R.id.portrait);
        actionView = (ImageView) findViewById(R.id.action);
        stockNameBackground = (TextView) findViewById(R.id.stock_name_background);
        stockNameForeground = (AutofitTextView) findViewById(R.id.stock_name_foreground);
        if (stockNameBackground != null) {
            stockNameBackground.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStockData stock = new BaseStockData();
                    // Before bindRecord sets stockId, a tap on the name does nothing. Lowercasing
                    // with Locale.US keeps the code the same whatever the device language is.
                    if (stockId != null) {
                        stock.mStockCode = new StockCode(stockId.toLowerCase(Locale.US));
                        queryAndShowStockDetails(stock);
                    }
                }
            });
        }

        stockPrice = (AutofitTextView) findViewById(R.id.stock_price);
        reallocationTime = (TextView) findViewById(R.id.reallocation_time);
        commentView = (LinearLayout) findViewById(R.id.comment_view);
        commentDateView = (LinearLayout) findViewById(R.id.comment_date_view);
        commentDate = (TextView) findViewById(R.id.comment_date);
        stockRssEnter = (ImageView) findViewById(R.id.stock_rss_enter);
        if (stockRssEnter != null) {
            stockRssEnter.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStockRssList();
                }
            });
        }

        commentContent = (TextView) findViewById(R.id.comment_content);
        commentMoreView = (RelativeLayout) findViewById(R.id.comment_more_view);
        commentMore = (TextView) findViewById(R.id.comment_more);
        if (commentMore != null) {
            commentMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStockRssList();
                }
            });
        }

    }

    /**
     * Passes the stored stock name, record id, group id and stock id to the comment list page,
     * then reports the click.
     */
    private void showStockRssList() {
        Bundle bundle = new Bundle();
        bundle.putString("StockName",stockName);
        bundle.putString("RecordId",recordId);
        bundle.putString("GroupId",groupId);
        bundle.putString("StockId",stockId);
        TPActivityHelper.showActivity((Activity) context, GroupStockRssListActivity.class,
                bundle, 1, 102, 101);

        // The group id to report is the group's share id only when the group is found and is not a
        // follow group. Otherwise it stays empty.
        String shareGroupId = "";
        PortfolioGroupData currentgroupdata = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
        if (currentgroupdata!= null) {
            if (!currentgroupdata.mIsFollowGroup) {
                shareGroupId = currentgroupdata.mGroupShareGroupId;
            }
        }
        // When isOwnGroup is true the report sends groupholder "n" with the plain groupId. When it
        // is false it sends "y" with the share id worked out above.
        CBossReporter.reportThreeProperties("tiaocang_clickmore", "groupholder",isOwnGroup?"n":"y", "groupid",
                            isOwnGroup?groupId:shareGroupId, "stockid",stockId);
    }

    // 查询并显示股票详情页面
    private void queryAndShowStockDetails(final BaseStockData quoteData) {
        // The lookup result comes back through a callback. The details page opens only from that
        // callback, so nothing opens until the query returns.
        SmartDBDataManager.shared().queryBaseStockData(quoteData, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int error, BaseStockData stockData) {
                if (error == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> stocklist = new ArrayList<>();
                    stocklist.add(stockData);
                    // The details page gets a list with just this stock, and "current" 0 selects
                    // that single entry.
                    bundle.putSerializable("simpledatalist", stocklist);
                    bundle.putInt("current", 0);

                    TPActivityHelper.showActivity((Activity)getContext(), StockDetailsActivity.class,
                            bundle, 102, 101);

                    // Same group-id choice and report pattern as showStockRssList, but with the
                    // event name for opening stock details.
                    String shareGroupId = "";
                    PortfolioGroupData currentgroupdata = MyGroupsLogic.INSTANCE.getOneGroupAllPortfolioData(groupId);
                    if (currentgroupdata!= null) {
                        if (!currentgroupdata.mIsFollowGroup) {
                            shareGroupId = currentgroupdata.mGroupShareGroupId;
                        }
                    }
                    CBossReporter.reportThreeProperties("sd_from_tiaocang", "groupholder",isOwnGroup?"n":"y", "groupid",
                                        isOwnGroup?groupId:shareGroupId, "stockid",stockId);
                }
                else {
                    // Any non-zero error code shows a short toast instead of opening a page.
                    TPToast.shortTimeShow(context,"股票类型未知");
                }
            }
        });
    }

    /**
     * 绑定调仓记录
     */
    public void bindRecord(MsgRecordItem record, String currentGroupTabName, Boolean isMyGroup, String currentGroupId) {
        // A null record returns at once, so the views and stored ids keep whatever an earlier bind
        // set.
        if (record == null) {
            return;
        }
        DownloadImage.loadCircleAvatar(record.mHeadImgUrl, portraitView);
        // If mAct is neither "sa" nor "sd", the icon keeps the image it already had.
        if (record.mAct.equals("sa")) {
            actionView.setImageResource(R.drawable.record_stock_add);
        } else if (record.mAct.equals("sd")) {
            actionView.setImageResource(R.drawable.record_stock_delete);
        }
        // 前景文字和背景文字需要重叠在一起，控件宽度自适应
        if (!TextUtils.isEmpty(record.mStockName)) {
            // getDimension returns pixels as a float. They are cut to int because AbsoluteSizeSpan
            // takes a whole pixel size.
            int reallocationStockNamePrefixSize = (int) getResources().getDimension(R.dimen.reallocation_stock_name_prefix_size);
            int reallocationStockNameSize = (int) getResources().getDimension(R.dimen.reallocation_stock_name_size);
            // When the market is empty, both name views show the plain stock name.
            if (!TextUtils.isEmpty(record.mMarket)) {
                if ("us".equals(record.mMarket)) {
                    // For "US ABC" (length 6), range 0 to 2 gets the prefix size on "US", and
                    // range 2 to 6 gets the name size on the space and "ABC".
                    SpannableString spannableString = new SpannableString("US " + record.mStockName);
                    spannableString.setSpan(new AbsoluteSizeSpan(reallocationStockNamePrefixSize), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(reallocationStockNameSize), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (stockNameBackground != null) {
                        stockNameBackground.setText(spannableString);
                    }

                    if (stockNameForeground != null) {
                        // The same spannable gets two colour spans, one for the prefix and one for
                        // the name, before it goes to the foreground view, so that view shows both
                        // size and colour styling.
                        spannableString.setSpan(new ForegroundColorSpan(0xff49b0bc), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(0xff3878c6), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stockNameForeground.setText(spannableString);
                    }
                } else if ("hk".equals(record.mMarket)) {
                    // Same layout as the "us" branch with an "HK " prefix and a different prefix
                    // colour.
                    SpannableString spannableString = new SpannableString("HK " + record.mStockName);
                    spannableString.setSpan(new AbsoluteSizeSpan(reallocationStockNamePrefixSize), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(reallocationStockNameSize), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (stockNameBackground != null) {
                        stockNameBackground.setText(spannableString);
                    }
                    if (stockNameForeground != null) {
                        spannableString.setSpan(new ForegroundColorSpan(0xffe47f48), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new ForegroundColorSpan(0xff3878c6), 2, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        stockNameForeground.setText(spannableString);
                    }
                } else {
                    // A market other than "us" or "hk" shows the bare stock name in both views.
                    if (stockNameBackground != null) {
                        stockNameBackground.setText(record.mStockName);
                    }
                    if (stockNameForeground != null) {
                        stockNameForeground.setText(record.mStockName);
                    }
                }
            } else {
                if (stockNameBackground != null) {
                    stockNameBackground.setText(record.mStockName);
                }
                if (stockNameForeground != null) {
                    stockNameForeground.setText(record.mStockName);
                }
            }
        }

        // 股价
        if (stockPrice != null && !TextUtils.isEmpty(record.mPrice)) {
            stockPrice.setText(record.mPrice);
        }
        // 调仓时间
        if (reallocationTime != null) {
            if (!TextUtils.isEmpty(record.mCTime)) {
                // mCTime is read as whole seconds. A value that is not a number gives null, and
                // the time row shows "--".
                Calendar calendar = parseTimeToCalendar(record.mCTime);
                if (calendar != null) {
                    // Formats only hour and minute in the device's default time zone, so the date
                    // part is dropped.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    String formatTime = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));
                    reallocationTime.setText(formatTime);
                } else {
                    reallocationTime.setText("--");
                }
            } else {
                reallocationTime.setText("--");
            }
        }

        // 显示股票评论
        if ("cur".equals(currentGroupTabName)) {	//当前调仓的最新评论
            commentView.setVisibility(View.VISIBLE);
            // The date row is shown only when the latest subject has a create time, and the text
            // is a relative time from TimeParser.
            if (record.mStockLastSubject != null && !TextUtils.isEmpty(record.mStockLastSubject.mSubjectCreateTime)) {
                if (commentDate != null) {
                    commentDateView.setVisibility(View.VISIBLE);
                    commentDate.setText(TimeParser.formatRelativeTime(record.mStockLastSubject.mSubjectCreateTime));
                }

            } else {
                if (commentDateView != null) {
                    commentDateView.setVisibility(View.GONE);
                }
            }

            if (commentContent != null) {
                // With no comment text, the tip depends on ownership. Your own group gets one tip
                // and a hidden rss icon. Another user's group gets a different tip and a visible
                // icon, so the list can still be opened.
                if (record.mStockLastSubject == null || TextUtils.isEmpty(record.mStockLastSubject.mSubjectContent)) {
                    // 有无评论
                    if (isMyGroup) {
                        commentContent.setText(R.string.groupshare_subject_nodata_tips_str);
                        if (stockRssEnter != null) {
                            stockRssEnter.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        commentContent.setText(R.string.groupshare_subject_nodata_load_tips_str);
                        if (stockRssEnter != null) {
                            stockRssEnter.setVisibility(View.VISIBLE);
                        }
                    }
                    // The no-comment tip uses a smaller grey style. The branch below puts back the
                    // larger, darker style, so reused views don't keep the wrong look.
                    commentContent.setTextColor(0xff8b8c90);
                    commentContent.setTextSize(14);
                    if (commentMoreView != null) {
                        commentMoreView.setVisibility(View.GONE);
                    }
                } else {
                    // When there is a comment, it replaces the rss icon, and the "more" link
                    // becomes the way to reach the full list.
                    commentContent.setTextColor(0xff131414);
                    commentContent.setTextSize(17);
                    commentContent.setText(record.mStockLastSubject.mSubjectContent);
                    if (stockRssEnter != null) {
                        stockRssEnter.setVisibility(View.INVISIBLE);
                    }
                    if (commentMoreView != null) {
                        commentMoreView.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else {
            stockRssEnter.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.GONE);
        }
        // These values are saved at the end, so even a record with no stock name still updates the
        // ids the click handlers use.
        stockName = record.mStockName;
        stockId = record.mStockCode;
        recordId = record.mRecordID;

        isOwnGroup = isMyGroup;
        groupId = currentGroupId;
    }

    /**
     * Returns null rather than throwing when the text can't be parsed, and bindRecord turns that
     * null into "--".
     */
    private Calendar parseTimeToCalendar(String time) {
        Calendar result = Calendar.getInstance();
        try {
            // The seconds are scaled to milliseconds, so "1500" becomes 1,500,000 ms. Text that
            // isn't a number lands in the catch.
            long l = Long.valueOf(time) * 1000;
            result.setTimeInMillis(l);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }
}
