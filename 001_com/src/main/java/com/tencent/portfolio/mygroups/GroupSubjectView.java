/*
 * Row view for one group holding record (MsgRecordItem). It shows the holder's avatar, an action
 * icon, the stock name with an optional market prefix, the price and the time. A footer may
 * preview the stock's latest subject. bindRecord fills the views and then stores the stock name
 * and code, record id, group flag and group id in fields that the click handlers read later.
 * Clicking the name looks the stock up in SmartDB and opens its details. The empty icon and the
 * "show all" text open GroupStockRssListActivity. Both paths report a tick event whose group id
 * depends on whether the group is the user's own.
 */
package com.tencent.portfolio.mygroups;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.mygroups.data.MsgRecordItem;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.util.DownloadImage;
import com.tencent.portfolio.mygroups.util.TimeParser;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.widget.widget.ShrinkTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GroupSubjectView extends LinearLayout {
    /**
     * Set by bindRecord; until then it is null and a name click does nothing.
     */
    String stockCode;
    /**
     * Set by bindRecord and read by both reporting paths and by the footer branch when the latest
     * subject is empty.
     */
    Boolean isSelfGroup;
    Context context;
    private LayoutInflater inflater;
    private ImageView headImage;
    private ImageView actionIcon;
    private TextView nameText;
    private ShrinkTextView nameShrinkText;
    private ShrinkTextView priceText;
    private TextView timeText;
    private LinearLayout footerLayout;
    private LinearLayout timeLayout;
    private TextView lastTimeText;
    private ImageView emptyIcon;
    private RelativeLayout contentLayout;
    private TextView contentText;
    private TextView moreText;
    /**
     * recordId and groupId are public and also set by bindRecord; openGroupStockList passes both
     * to the list screen.
     */
    public String recordId;
    public String groupId;
    private String stockName;

    public GroupSubjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public GroupSubjectView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // Attaching to this layout makes the inflated views its children, so the findViewById
        // calls below find them.
        inflater.inflate(R.layout.groupstock_subjectview, this, true);

        headImage = (ImageView) findViewById(R.id.head_img);
        actionIcon = (ImageView) findViewById(R.id.action_icon);

        nameText = (TextView) findViewById(R.id.stock_name);
        nameShrinkText = (ShrinkTextView) findViewById(R.id.stock_shrink_name);

        if (nameText != null) {
            nameText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseStockData data = new BaseStockData();
                    if (stockCode != null) {
                        // Lowercasing with Locale.US keeps the code's letters independent of the
                        // device locale's case rules.
                        StockCode stockCode2 = new StockCode(stockCode.toLowerCase(Locale.US));
                        data.mStockCode = stockCode2;
                        openStockDetails(data);
                    }
                }
            });
        }

        priceText = (ShrinkTextView) findViewById(R.id.stock_price);
        timeText = (TextView) findViewById(R.id.stock_time);
        footerLayout = (LinearLayout) findViewById(R.id.groupstock_footer);
        timeLayout = (LinearLayout) findViewById(R.id.msg_footer_time_layout);
        lastTimeText = (TextView) findViewById(R.id.msg_footer_time);
        emptyIcon = (ImageView) findViewById(R.id.msg_footer_empty_cloud_icon);
        if (emptyIcon != null) {
            emptyIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupStockList();
                }
            });
        }
        contentText = (TextView) findViewById(R.id.msg_footer_content);
        contentLayout = (RelativeLayout) findViewById(R.id.rl_msg_footer_content);

        moreText = (TextView) findViewById(R.id.show_all);
        if (moreText != null) {
            moreText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGroupStockList();
                }
            });
        }
    }

    final void openGroupStockList() {
        Bundle bundle = new Bundle();
        bundle.putString("StockName",stockName);
        bundle.putString("RecordId",recordId);
        bundle.putString("GroupId",groupId);
        bundle.putString("StockId",stockCode);
        // The list screen receives the stock name, record id, group id and stock code under the
        // four keys above.
        TPActivityHelper.showActivity((Activity) context, GroupStockRssListActivity.class, bundle, 1, 102, 101);

        // groupId2 stays empty unless the group is found and is not a follow group, in which case
        // it is the group's share id.
        String groupId2 = "";
        PortfolioGroupData groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupId);
        if (groupData != null) {
            if (!groupData.mIsFollowGroup) {
                groupId2 = groupData.mGroupShareGroupId;
            }
        }
        // For the user's own group the report sends "n" and the real group id; otherwise it sends
        // "y" and groupId2.
        CBossReporter.reportTickProperty("tiaocang_clickmore", "groupholder", isSelfGroup ? "n" : "y", "groupid", isSelfGroup ? groupId : groupId2, "stockID", stockCode);
    }

    private void openStockDetails(BaseStockData data) {
        // The lookup is asynchronous. The details screen and its report only happen in the
        // delegate after a successful result; any nonzero errCode shows a toast instead.
        SmartDBDataManager.shared().queryBaseStockData(data, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
            @Override
            public void result_queryBaseStockData(int errCode, BaseStockData simpleData) {
                if (errCode == 0) {
                    Bundle bundle = new Bundle();
                    ArrayList<BaseStockData> simpleDatas = new ArrayList<BaseStockData>();
                    simpleDatas.add(simpleData);
                    // Details gets a one-item list with current index 0, so it opens on the
                    // looked-up stock.
                    bundle.putSerializable("simpledatalist", simpleDatas);
                    bundle.putInt("current", 0);
                    TPActivityHelper.showActivity((Activity)GroupSubjectView.this.getContext(), StockDetailsActivity.class, bundle, 102, 101);

                    String groupId2 = "";
                    PortfolioGroupData groupData = MyGroupsDataModel.INSTANCE.getNoFilterGroupCloneData(groupId);
                    if (groupData != null) {
                        if (!groupData.mIsFollowGroup) {
                            groupId2 = groupData.mGroupShareGroupId;
                        }
                    }
                    CBossReporter.reportTickProperty("sd_from_tiaocang", "groupholder", isSelfGroup ? "n" : "y", "groupid", isSelfGroup ? groupId : groupId2, "stockID", stockCode);

                } else {
                    TPToast.shortTimeShow(context, "股票类型未知");
                }
            }
        });
    }

    public void bindRecord(MsgRecordItem record, String lastType, Boolean isSelfGroup, String groupId) {
        if (record != null) {
            //头像和操作行为
            DownloadImage.loadImage(record.mHeadImgUrl, headImage);
            // Action codes other than these two leave the icon unchanged.
            if (record.mAct.equals("sa")) {
                actionIcon.setImageResource(R.drawable.chicangdongtai_biao_bj);
            } else if (record.mAct.equals("sd")) {
                actionIcon.setImageResource(R.drawable.tiaocangdongtai_biao_jc);
            }

            //股票名称
            if (!TextUtils.isEmpty(record.mStockName)) {
                // The first size is used for the two-letter market prefix and the second for the
                // rest of the name.
                int mmz_xxh = (int) getResources().getDimension(R.dimen.mmz_fz_xxxxh_dp);
                int mmz_js = (int) getResources().getDimension(R.dimen.mmz_fz_mdls_dp);
                if (!TextUtils.isEmpty(record.mMarket)) {
                    if ("us".equals(record.mMarket)) {
                        String tempString = "US " + record.mStockName;
                        SpannableString spannableString = new SpannableString(tempString);
                        // Span [0,2) covers the two prefix letters and [2,end) covers the space
                        // and the name. For "US Apple" (length 8), the spans are [0,2) "US" and
                        // [2,8) " Apple".
                        spannableString.setSpan(new AbsoluteSizeSpan(mmz_xxh), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(mmz_js), 2, tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (nameText != null) {
                            nameText.setText(spannableString);
                        }

                        if (nameShrinkText != null) {
                            // Colour spans are added only here, after nameText.setText; the result
                            // goes to nameShrinkText with the prefix and the name in two fixed
                            // ARGB colours.
                            spannableString.setSpan(new ForegroundColorSpan(0xff49b0bc), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(0xff3878c6), 2, tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            nameShrinkText.setText(spannableString);
                        }
                    } else if ("hk".equals(record.mMarket)) {
                        String tempString = "HK " + record.mStockName;
                        SpannableString spannableString = new SpannableString(tempString);

                        spannableString.setSpan(new AbsoluteSizeSpan(mmz_xxh), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(mmz_js), 2, tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        if (nameText != null) {
                            nameText.setText(spannableString);
                        }

                        if (nameShrinkText != null) {
                            // Same layout as the US branch, with a different fixed prefix colour.
                            spannableString.setSpan(new ForegroundColorSpan(0xffe47f48), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableString.setSpan(new ForegroundColorSpan(0xff3878c6), 2, tempString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            nameShrinkText.setText(spannableString);
                        }
                    } else {
                        // Any other market value, or none, shows the bare stock name with no
                        // prefix or spans.
                        if (nameText != null) {
                            nameText.setText(record.mStockName);
                        }

                        if (nameShrinkText != null) {
                            nameShrinkText.setText(record.mStockName);
                        }
                    }
                } else {
                    if (nameText != null) {
                        nameText.setText(record.mStockName);
                    }

                    if (nameShrinkText != null) {
                        nameShrinkText.setText(record.mStockName);
                    }
                }
            }

            //价格
            if (priceText != null) {
                // An empty price leaves whatever text the view already had.
                if (!TextUtils.isEmpty(record.mPrice)) {
                    priceText.setText(record.mPrice);
                }
            }

            //时间
            if (timeText != null) {
                if (!TextUtils.isEmpty(record.mCTime)) {
                    // mCTime is taken as seconds since the epoch and shown as HH:mm in the
                    // device's default time zone. Unparsable or empty input shows "--".
                    Calendar calendar = parseCalendar(record.mCTime);
                    if (calendar != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date date = new Date(calendar.getTimeInMillis());
                        String time = sdf.format(date);
                        timeText.setText(time);
                    } else {
                        timeText.setText("--");
                    }
                } else {
                    timeText.setText("--");
                }
            }

            //底部类型
            if ("cur".equals(lastType)) {
                // The footer is shown only when lastType is "cur"; for any other value the empty
                // icon is shown and the footer is hidden.
                footerLayout.setVisibility(View.VISIBLE);

                //时间
                if (record.mStockLastSubject != null && !TextUtils.isEmpty(record.mStockLastSubject.mSubjectCreateTime)) {
                    if (lastTimeText != null) {
                        timeLayout.setVisibility(View.VISIBLE);
                        lastTimeText.setText(TimeParser.formatRelativeTime(record.mStockLastSubject.mSubjectCreateTime));
                    }
                } else {
                    if (timeLayout != null) {
                        timeLayout.setVisibility(View.GONE);
                    }
                }

                //内容
                if (contentText != null) {
                    if (record.mStockLastSubject != null && !TextUtils.isEmpty(record.mStockLastSubject.mSubjectContent)) {
                        // Real content is shown in dark 17 sp text. The empty icon becomes
                        // INVISIBLE, so it keeps its space, and the content layout is shown.
                        contentText.setTextColor(0xff131414);
                        contentText.setTextSize(17);
                        contentText.setText(record.mStockLastSubject.mSubjectContent);
                        if (emptyIcon != null) {
                            emptyIcon.setVisibility(View.INVISIBLE);
                        }
                        if (contentLayout != null) {
                            contentLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Without content, the user's own group gets the no_subject text with no
                        // icon. Other groups get no_subject_empty and the clickable empty icon.
                        // Both use grey 14 sp text and hide the content layout.
                        if (isSelfGroup) {
                            contentText.setText(R.string.no_subject);
                            if (emptyIcon != null) {
                                emptyIcon.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            contentText.setText(R.string.no_subject_empty);
                            if (emptyIcon != null) {
                                emptyIcon.setVisibility(View.VISIBLE);
                            }
                        }
                        contentText.setTextColor(0xff8b8c90);
                        contentText.setTextSize(14);
                        if (contentLayout != null) {
                            contentLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } else {
                emptyIcon.setVisibility(View.VISIBLE);
                footerLayout.setVisibility(View.GONE);
            }
            // These fields are written after the views are bound; the click handlers read them, so
            // clicks use the most recently bound record.
            this.stockName = record.mStockName;
            this.stockCode = record.mStockCode;
            this.recordId = record.mRecordID;
            this.isSelfGroup = isSelfGroup;
            this.groupId = groupId;
        }
    }

    private Calendar parseCalendar(String timestamp) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Seconds become milliseconds, so "90" gives 90000. Non-numeric input throws inside
            // Long.valueOf, and the catch turns it into a null result.
            long timeInMillis = Long.valueOf(timestamp) * 1000;
            calendar.setTimeInMillis(timeInMillis);
        } catch (Exception e) {
            calendar = null;
        }
        return calendar;
    }
}
